// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView): a ViewGroup that creates and binds
// one holder per adapter item (setAdapter, notifyDataSetChanged), lets its LayoutManager place them, keeps the item
// views inside its viewport attached as children, scrolls (scrollBy, scrollToPosition, drags) and tells its scroll
// listeners (addOnScrollListener).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter adapter;
    LayoutManager layout;
    final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final State state = new State();
    private final Recycler recycler = new Recycler();
    private int scrollState = SCROLL_STATE_IDLE;
    /** Extent of the laid-out content along the scroll axis. */
    int contentExtent;
    private float lastTouch;

    {
        setNestedScrollingEnabled(true);
    }

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layout != null) {
            // AndroidX throws IllegalArgumentException when the layout manager is already attached
            // to another RecyclerView; this stub just takes it over.
            layout.recyclerView = null;
        }
        layout = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Drops all holders and creates and binds a new one for every item of the adapter; the scroll offset stays. */
    void rebuild() {
        removeAllViews();
        for (ViewHolder holder : holders) {
            if (!holder.attached) {
                removeDetachedView(holder.itemView, false);
            }
        }
        holders.clear();
        // In this stub every item gets its own holder, created and bound here all at once;
        // AndroidX binds only the items it lays out and reuses holders from its pool.
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
            holders.add(holder);
            adapter.bindViewHolder(holder, i);
            if (holder.itemView.getParent() != null) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            addView(holder.itemView);
            holder.attached = true;
        }
        requestLayout();
    }

    boolean isHorizontal() {
        return layout != null && layout.isHorizontal();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // AndroidX asks the layout manager here and throws IllegalStateException when none is set;
        // this stub always gives wrap-content margin parameters.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** The space around an item: its margins. */
    private Rect offsets(View child) {
        // Only margins count in this stub; AndroidX adds the insets of the item decorations as
        // well.
        Rect sum = new Rect();
        if (child.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            sum.left += lp.leftMargin;
            sum.top += lp.topMargin;
            sum.right += lp.rightMargin;
            sum.bottom += lp.bottomMargin;
        }
        return sum;
    }

    private static int spec(int layoutSize, int available) {
        if (layoutSize >= 0) {
            return MeasureSpec.makeMeasureSpec(layoutSize, MeasureSpec.EXACTLY);
        }
        if (layoutSize == LayoutParams.MATCH_PARENT && available > 0) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    /** Measures every item (attached or not) and the content's extent along the scroll axis. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
        int span = layout == null ? 1 : Math.max(1, layout.spanCount());
        int avail = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        boolean flow = layout instanceof FlowLayout;
        int extent = 0;
        int rowExtent = 0;
        int crossUsed = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            Rect offsets = offsets(child);
            LayoutParams lp = child.getLayoutParams();
            int w = isHorizontal() || flow ? spec(lp == null ? LayoutParams.WRAP_CONTENT : lp.width, 0)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, avail / span - offsets.left - offsets.right), MeasureSpec.EXACTLY);
            child.measure(w, spec(lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 0));
            int cw = child.getMeasuredWidth() + offsets.left + offsets.right;
            int ch = child.getMeasuredHeight() + offsets.top + offsets.bottom;
            if (isHorizontal()) {
                extent += cw;
                rowExtent = Math.max(rowExtent, ch);
            } else if (flow) {
                if (crossUsed > 0 && crossUsed + cw > avail) {
                    extent += rowExtent;
                    rowExtent = 0;
                    crossUsed = 0;
                }
                crossUsed += cw;
                rowExtent = Math.max(rowExtent, ch);
            } else {
                rowExtent = Math.max(rowExtent, ch);
                if (i % span == span - 1) {
                    extent += rowExtent;
                    rowExtent = 0;
                }
            }
        }
        int height;
        if (isHorizontal()) {
            contentExtent = extent;
            height = rowExtent + getPaddingTop() + getPaddingBottom();
        } else {
            contentExtent = extent + rowExtent;
            height = contentExtent + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout != null) {
            layout.onLayoutChildren(recycler, state);
        } else {
            // With no layout manager AndroidX skips layout entirely; this stub still places the
            // items.
            place();
        }
        clampScroll();
        updateAttached();
    }

    /** Places every measured item in rows (grid, list or flow) or in one line (horizontal). */
    void place() {
        int span = layout == null ? 1 : Math.max(1, layout.spanCount());
        int avail = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        boolean flow = layout instanceof FlowLayout;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowExtent = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            Rect offsets = offsets(child);
            int w = child.getMeasuredWidth() + offsets.left + offsets.right;
            int h = child.getMeasuredHeight() + offsets.top + offsets.bottom;
            if (!isHorizontal()) {
                boolean newRow = flow ? x > getPaddingLeft() && x - getPaddingLeft() + w > avail : i > 0 && i % span == 0;
                if (newRow) {
                    x = getPaddingLeft();
                    y += rowExtent;
                    rowExtent = 0;
                }
                if (!flow) {
                    x = getPaddingLeft() + (i % span) * (avail / span);
                }
            }
            child.layout(x + offsets.left, y + offsets.top, x + offsets.left + child.getMeasuredWidth(),
                    y + offsets.top + child.getMeasuredHeight());
            x += w;
            rowExtent = Math.max(rowExtent, h);
        }
    }

    /**
     * Keeps only the item views inside the scrolled viewport attached as children (the others stay bound and placed,
     * detached as a recycler keeps them), so getChildCount() is the number of visible items. Before the first layout
     * all items stay attached.
     */
    void updateAttached() {
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }
        boolean changed = false;
        int index = 0;
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            boolean visible = isVisible(holder.itemView);
            if (visible && !holder.attached) {
                attachViewToParent(holder.itemView, index, holder.itemView.getLayoutParams());
                holder.attached = true;
                changed = true;
            } else if (!visible && holder.attached) {
                detachViewFromParent(holder.itemView);
                holder.attached = false;
                changed = true;
            }
            if (holder.attached) {
                index++;
            }
        }
        if (changed) {
            invalidate();
        }
    }

    private boolean isVisible(View child) {
        int start = isHorizontal() ? getScrollX() : getScrollY();
        int viewport = isHorizontal() ? getWidth() : getHeight();
        int lo = isHorizontal() ? child.getLeft() : child.getTop();
        int hi = isHorizontal() ? child.getRight() : child.getBottom();
        return hi == lo ? lo >= start && lo < start + viewport : hi > start && lo < start + viewport;
    }

    @Override
    protected int computeVerticalScrollRange() {
        // AndroidX asks the layout manager for this range and gives 0 when none is set.
        return isHorizontal() ? super.computeVerticalScrollRange() : Math.max(getHeight(), contentExtent + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isHorizontal() ? Math.max(getWidth(), contentExtent + getPaddingLeft() + getPaddingRight()) : super.computeHorizontalScrollRange();
    }

    private int maxScroll() {
        int viewport = isHorizontal() ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, contentExtent - viewport);
    }

    private void clampScroll() {
        int max = maxScroll();
        if (isHorizontal()) {
            if (getScrollX() > max) {
                scrollTo(max, 0);
            }
        } else if (getScrollY() > max) {
            scrollTo(0, max);
        }
    }

    /** Scrolls the content by up to the given amounts and tells the scroll listeners what was consumed. */
    @Override
    public void scrollBy(int x, int y) {
        if (x == 0 && y == 0) {
            return;
        }
        int max = maxScroll();
        int dx = 0;
        int dy = 0;
        if (isHorizontal()) {
            dx = Math.max(0, Math.min(max, getScrollX() + x)) - getScrollX();
        } else {
            dy = Math.max(0, Math.min(max, getScrollY() + y)) - getScrollY();
        }
        // This stub moves the view's own scroll position, so getScrollX and getScrollY change;
        // AndroidX keeps them at zero, offsets the children instead, and scrolls nothing without a
        // layout manager.
        super.scrollTo(getScrollX() + dx, getScrollY() + dy);
        updateAttached();
        if (startNestedScroll(isHorizontal() ? SCROLL_AXIS_HORIZONTAL : SCROLL_AXIS_VERTICAL)) {
            dispatchNestedScroll(dx, dy, x - dx, y - dy, null);
            stopNestedScroll();
        }
        dispatchScrolled(dx, dy);
    }

    public void scrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        View child = holders.get(position).itemView;
        int max = maxScroll();
        // AndroidX's LinearLayoutManager scrolls only the minimum needed to show the item, and
        // only at the next layout; this stub puts the item's start at the viewport start at once.
        int target = Math.max(0, Math.min(max, isHorizontal() ? child.getLeft() - getPaddingLeft() : child.getTop() - getPaddingTop()));
        int dx = isHorizontal() ? target - getScrollX() : 0;
        int dy = isHorizontal() ? 0 : target - getScrollY();
        super.scrollTo(getScrollX() + dx, getScrollY() + dy);
        updateAttached();
        dispatchScrolled(dx, dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = isHorizontal() ? event.getX() : event.getY();
        }
        float moved = Math.abs((isHorizontal() ? event.getX() : event.getY()) - lastTouch);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && moved > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** A drag scrolls the content (state DRAGGING until the finger is lifted). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float now = isHorizontal() ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = now;
                break;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                int delta = Math.round(lastTouch - now);
                lastTouch = now;
                scrollBy(isHorizontal() ? delta : 0, isHorizontal() ? 0 : delta);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No fling follows a lift in this stub, so the state goes straight back to IDLE;
                // AndroidX flings when the release is fast enough and passes through SETTLING.
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return true;
    }

    void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    /** Position of the first (or last) item inside the scrolled viewport; all items count before the first layout. */
    int visiblePosition(boolean first) {
        boolean laidOut = getWidth() != 0 || getHeight() != 0;
        int found = NO_POSITION;
        for (int i = 0; i < holders.size(); i++) {
            if (!laidOut || isVisible(holders.get(i).itemView)) {
                if (first) {
                    return i;
                }
                found = i;
            }
        }
        return found;
    }

    /** Marks a layout manager that wraps its items into lines (Flexbox). */
    public interface FlowLayout {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        final void bindViewHolder(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(observers)) {
                view.rebuild();
            }
        }

    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        boolean attached;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    /** Places the holder views; answers the visible positions from the laid-out views. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int spanCount() {
            return 1;
        }

        boolean isHorizontal() {
            return false;
        }

        /** Places the children of the RecyclerView. */
        public void onLayoutChildren(Recycler recycler, State state) {
            // AndroidX's default onLayoutChildren only logs that it must be overridden; this stub
            // places the items itself.
            if (recyclerView != null) {
                recyclerView.place();
            }
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        public int getItemCount() {
            Adapter adapter = recyclerView == null ? null : recyclerView.adapter;
            return adapter == null ? 0 : adapter.getItemCount();
        }

    }

    /** Scroll callbacks. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Adds offsets around the item views. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** The layout pass's state. */
    public static class State {
    }

    /** The view recycler of a layout pass (every item keeps its own holder here). */
    public static class Recycler {
    }
}
