/*
 * Small helpers for a view's half size and for reordering elements of a raw List.
 */
package br.com.peldafen.bibliasagrada.catolica.util;

import android.view.View;

import java.util.List;

public class ViewListUtil
{
    public static float getHalfWidth(View view) 
	{    
        // The division is done on ints before abs and widening, so a width of 7 gives 3.0.
        return (view != null) ? Math.abs((view.getRight() - view.getLeft()) / 2) : 0;    
    }

    public static float getHalfHeight(View view) 
	{    
        return (view != null) ? Math.abs((view.getBottom() - view.getTop()) / 2) : 0;    
    }

    public static void moveItem(List l, int oldPos, int newPos) 
	{    
        // The element is removed first, so newPos indexes the shortened list. Moving index 0 to 2
        // in [a,b,c,d] gives [b,c,a,d].
        l.add(newPos, l.remove(oldPos));
    }

    public static void swapItems(List l, int pos1, int pos2) 
	{    
        Object o = l.get(pos1);    l.set(pos1, l.get(pos2));    l.set(pos2,o);
    }
}
