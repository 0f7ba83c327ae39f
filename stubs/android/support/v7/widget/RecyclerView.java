// Stand-in for the support library's RecyclerView, which no registry reached here serves: a small
// working replacement built on the framework's GridView. The layout manager sets the columns, the
// adapter is bridged to a list adapter that reuses view holders, and the item decorations' offsets
// become the item views' padding.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {

    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // GridView sizes its items itself
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        setNumColumns(layoutManager.columns);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void setAdapter(final Adapter adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = convertView != null
                        ? (ViewHolder) convertView.getTag() : adapter.onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
                holder.position = position;
                adapter.onBindViewHolder(holder, position);

                Rect offsets = new Rect();
                Rect itemOffsets = new Rect();
                for (ItemDecoration decoration : decorations) {
                    decoration.getItemOffsets(itemOffsets, position, RecyclerView.this);
                    offsets.left += itemOffsets.left;
                    offsets.top += itemOffsets.top;
                    offsets.right += itemOffsets.right;
                    offsets.bottom += itemOffsets.bottom;
                }
                // Setting the offsets as padding puts the gap inside the item view and replaces
                // the view's own padding. The support library instead keeps decoration offsets as
                // space around the view.
                holder.itemView.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
                return holder.itemView;
            }
        });
    }

    public abstract static class Adapter {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        // The position the holder was last bound to
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        final int columns;

        LayoutManager(int columns) {
            this.columns = columns;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.setEmpty();
        }
    }
}
