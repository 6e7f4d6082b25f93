// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView with pull-to-refresh and load-more callbacks.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean loadingMore;
    private boolean noMore;
    private float downY;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 滑到最后一项时加载更多
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LayoutManager lm = getLayoutManager();
                if (loadingListener != null && !loadingMore && !noMore && lm instanceof LinearLayoutManager
                        && lm.getItemCount() > 0
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == lm.getItemCount() - 1) {
                    // No footer appears while more items load, unlike the library, which adds a
                    // loading-more footer below the last item.
                    loadingMore = true;
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    /** 在顶部下拉超过高度的 1/5 后松手即刷新 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !canScrollVertically(-1)
                && ev.getY() - downY > getHeight() / 5) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refresh() {
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    /** 刷新后重新允许加载更多 */
    public void refreshComplete() {
        noMore = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /** 在相邻两行之间画出给定的分隔线 */
    public class DividerItemDecoration extends ItemDecoration {
        private final Drawable divider;

        public DividerItemDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = divider.getIntrinsicHeight();
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) > 0) {
                    int bottom = child.getTop();
                    divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                            parent.getWidth() - parent.getPaddingRight(), bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
