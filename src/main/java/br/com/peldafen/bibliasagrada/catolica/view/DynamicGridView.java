/*
 * Adds a drag-to-reorder mode to GridView: startEditMode records the dragged tile, each move over
 * another tile has the ItemIdProvider adapter move the item and follows it, and lifting or
 * cancelling ends the gesture.
 */
package br.com.peldafen.bibliasagrada.catolica.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import br.com.peldafen.bibliasagrada.catolica.adapter.ItemIdProvider;

/**
 * Grid whose tiles can be reordered: a long press starts the edit mode on a tile,
 * moving the finger over the other tiles moves it there, lifting the finger drops it.
 */
public class DynamicGridView extends GridView {

    public interface OnDropListener {
        void onDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragChanged(int oldPosition, int newPosition);
    }

    private OnDropListener onDropListener;
    private OnDragListener onDragListener;
    private boolean editMode = false;
    /**
     * Adapter position of the dragged tile, INVALID_POSITION outside edit mode; it follows the
     * tile as moveItem shifts it.
     */
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDropListener(OnDropListener listener) {
        this.onDropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.onDragListener = listener;
    }

    /**
     * Callers pass the pressed position; state is set before onDragStarted so the listener already
     * sees edit mode on.
     */
    public void startEditMode(int position) {
        editMode = true;
        dragPosition = position;
        refreshItems();
        if (onDragListener != null) {
            onDragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
        refreshItems();
    }

    public void refreshItems() {
        invalidateViews();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // the tile being dragged is drawn faded
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is offset by the first visible position: if position 12 is first on screen,
            // child 3 is position 15.
            getChildAt(i).setAlpha(editMode && getFirstVisiblePosition() + i == dragPosition ? 0.4f : 1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // INVALID_POSITION over gaps or outside tiles is ignored, as is hovering the
                // dragged tile itself.
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != INVALID_POSITION && target != dragPosition) {
                    int oldPosition = dragPosition;
                    ((ItemIdProvider) getAdapter()).moveItem(oldPosition, target);
                    // Updated after each move, so dragging from 2 over 5 then 6 calls moveItem(5,
                    // 6) next.
                    dragPosition = target;
                    if (onDragListener != null) {
                        onDragListener.onDragChanged(oldPosition, target);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // let the list forget the pressed state of the long press
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                // With a drop listener set, leaving edit mode is up to it; without one the view
                // calls stopEditMode itself.
                if (onDropListener != null) {
                    onDropListener.onDrop();
                } else {
                    stopEditMode();
                }
                break;
        }
        return true;
    }
}
