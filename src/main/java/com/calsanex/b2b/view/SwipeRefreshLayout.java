/*
 * Turns a downward drag on the first child into a refresh request, but only once that child cannot
 * scroll further up. onInterceptTouchEvent watches each gesture and takes it over once the finger
 * is more than the touch slop below its down point. onTouchEvent then shifts the child by half the
 * drag and redraws, and finishPull resets the state and calls onRefresh if the drag passed
 * refreshDistance. downY, pulling and pullDistance are shared by both touch methods and by
 * dispatchDraw, which paints a colored bar that widens with the drag.
 */
package com.calsanex.b2b.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新的容器: 子视图已在顶部时向下拉超过一段距离再松开, 调用 OnRefreshListener.onRefresh()。
 * 下拉中在顶部画一条 setColorScheme 给的四色进度条。
 */
public class SwipeRefreshLayout extends FrameLayout {

	private static final int REFRESH_DISTANCE_DP = 64; // 松开即刷新的下拉距离
	private static final int INDICATOR_HEIGHT_DP = 4; // 顶部进度条的高度

	private OnRefreshListener onRefreshListener;
	/**
	 * These defaults stay until setColorScheme replaces every slot; drawIndicator splits the bar
	 * into colors.length parts.
	 */
	private final int[] colors = { 0xff19a0ff, 0xff66bbff, 0xff19a0ff,
			0xff66bbff };
	private final Paint paint = new Paint();

	private int touchSlop;
	private float refreshDistance;
	private int indicatorHeight;
	private float downY;
	private boolean pulling = false;
	private float pullDistance = 0;

	public SwipeRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		refreshDistance = REFRESH_DISTANCE_DP * density;
		// Adding 0.5f rounds to the nearest pixel. 4 dp at density 1.5 gives 6, and at 2.625 gives
		// 10.5 + 0.5, which truncates to 11.
		indicatorHeight = (int) (INDICATOR_HEIGHT_DP * density + 0.5f);
		setWillNotDraw(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/**
	 * 进度条的四个颜色(颜色资源 id)
	 */
	public void setColorScheme(int colorRes1, int colorRes2, int colorRes3,
			int colorRes4) {
		colors[0] = getResources().getColor(colorRes1);
		colors[1] = getResources().getColor(colorRes2);
		colors[2] = getResources().getColor(colorRes3);
		colors[3] = getResources().getColor(colorRes4);
		invalidate();
	}

	private boolean canChildScrollUp() {
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		// canScrollVertically(-1) is true while the child can still scroll toward its top. A pull
		// can only start when it is false or when there is no child.
		return child != null && child.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}
		// dy is computed before the switch, so on ACTION_DOWN it uses the previous downY and is
		// not read.
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && dy > touchSlop && !canChildScrollUp()) {
				pulling = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Covers a release that arrives with no MOVE that started a pull. With refreshDistance
			// 64 dp at density 2 (128 px), letting go 150 px below the down point refreshes at
			// once.
			if (!pulling && dy > refreshDistance && !canChildScrollUp()) {
				// 没有经过 MOVE 直接松开
				finishPull(dy);
				return true;
			}
			pulling = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			break;
		}
		// Returning true takes the rest of the gesture from the child and routes it to
		// onTouchEvent.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			// Returning true for DOWN keeps the gesture's later events coming here when no child
			// consumed it.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && dy > touchSlop && !canChildScrollUp()) {
				pulling = true;
			}
			if (pulling) {
				// Clamped at 0, so dragging back above the start point hides the bar instead of
				// giving it a negative width.
				pullDistance = Math.max(0, dy);
				View child = getChildCount() > 0 ? getChildAt(0) : null;
				if (child != null) {
					// The child moves half the finger's distance, capped at refreshDistance. With
					// refreshDistance 128 px, a 200 px drag moves it 100 px, and a 300 px drag
					// moves it 128 px instead of 150 px.
					child.setTranslationY(Math.min(pullDistance / 2,
							refreshDistance));
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Either condition hands off to finishPull, which still refreshes only if dy exceeds
			// refreshDistance.
			if (pulling || !canChildScrollUp()) {
				finishPull(dy);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// Passing 0 resets the pull without ever refreshing.
			finishPull(0);
			return true;
		}
		return true;
	}

	/**
	 * 松开: 子视图回到原位, 下拉够远就通知刷新
	 */
	private void finishPull(float dy) {
		pulling = false;
		pullDistance = 0;
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		if (child != null) {
			child.setTranslationY(0);
		}
		invalidate();
		if (dy > refreshDistance && onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pullDistance > 0) {
			// The bar's width is the share of refreshDistance pulled, capped at full width. For a
			// 1080 px wide view, a 64 px pull of 128 px gives 540 px.
			drawIndicator(canvas,
					(int) (getWidth() * Math.min(1f, pullDistance / refreshDistance)));
		}
	}

	private void drawIndicator(Canvas canvas, int width) {
		int left = (getWidth() - width) / 2;
		// Integer division can leave a remainder, so the last segment runs to left + width. A
		// width of 1082 gives three segments of 270 px and a last one of 272 px.
		int segment = width / colors.length;
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			int right = (i == colors.length - 1) ? left + width : left
					+ segment * (i + 1);
			canvas.drawRect(left + segment * i, 0, right, indicatorHeight,
					paint);
		}
	}

	/**
	 * 下拉刷新监听
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}
}
