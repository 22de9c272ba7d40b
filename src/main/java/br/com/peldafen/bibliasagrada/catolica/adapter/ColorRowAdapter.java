/*
 * Shows a list of colour names, each beside a button painted with a fixed swatch chosen by the
 * row's position. Both getView and getDropDownView delegate to createRowView, so the closed
 * spinner view and the drop-down rows look the same. Every row gets a background based on the
 * theme value passed to the constructor.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;

public class ColorRowAdapter extends ArrayAdapter<String> {
    private String[] colors;
    private Context context;
    private int selectedColor;

    /**
     * The theme value is kept as selectedColor and passed to ThemeUtil for each row's background.
     */
    public ColorRowAdapter(Context context, int resourceId, String[] colors, int theme) {
        super(context, resourceId, colors);
        this.colors = colors;
    	this.context = context;
    	selectedColor = theme;
    }

    public View createRowView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, using parent for layout params without being
        // attached to it; convertView is not reused.
        View row = inflater.inflate(br.com.peldafen.bibliasagrada.catolica.R.layout.item_color_row, parent, false);
        TextView textView = row.findViewById(br.com.peldafen.bibliasagrada.catolica.R.id.colorDescription);
        textView.setText(colors[position]);
        
        // Define a cor de fundo do botao de acordo com a posicao da cor na lista
        Button btn = row.findViewById(R.id.buttonColor);
        // Swatches follow list order: position 0 uses the platform darker_gray, positions 1 to 9
        // use color2 to color10 (for example, position 3 gives color4), and any later position
        // keeps the button's background from the layout.
        switch (position) {
		case 0:
			btn.setBackgroundResource(android.R.color.darker_gray);
			break;
		case 1:
			btn.setBackgroundResource(R.color.color2);
			break;
		case 2:
			btn.setBackgroundResource(R.color.color3);
			break;
		case 3:
			btn.setBackgroundResource(R.color.color4);
			break;
		case 4:
			btn.setBackgroundResource(R.color.color5);
			break;
		case 5:
			btn.setBackgroundResource(R.color.color6);
			break;
		case 6:
			btn.setBackgroundResource(R.color.color7);
			break;
		case 7:
			btn.setBackgroundResource(R.color.color8);
			break;
		case 8:
			btn.setBackgroundResource(R.color.color9);
			break;
		case 9:
			btn.setBackgroundResource(R.color.color10);
			break;
		default:
			break;
		}
        
        // The background is applied after the swatch is set, so the call sees a fully built row.
        ThemeUtil.applyViewBackground(selectedColor, row);

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	return createRowView(position, convertView, parent);
    }
}
