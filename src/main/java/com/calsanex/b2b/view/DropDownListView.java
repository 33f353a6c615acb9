/*
 * Adds pull-to-refresh and a load-more footer to a ListView. The header is hidden by giving it a
 * negative top padding equal to its measured height, and revealed step by step by raising that
 * padding as the finger moves. The touch handlers drive setHeaderState through the states HIDDEN,
 * PULL, RELEASE and LOADING, which are kept in headerState. The caller must call
 * onDropDownComplete and onBottomComplete when loading ends. Until then, touches leave the header
 * alone and the footer stays disabled.
 */
package com.calsanex.b2b.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calsanex.b2b.R;

/**
 * 下拉刷新、底部加载更多的列表
 * 
 * 列表的第一行是头部(drop_down_list_header), 所以行的位置比数据的下标大 1。
 * 在列表顶部下拉超过 drop_down_list_header_release_min_distance 后松开, 调用
 * OnDropDownListener.onDropDown(), 头部显示"正在加载..."直到 onDropDownComplete()。
 * 底部(drop_down_list_footer)只在 setHasMore(true) 时显示, 点击"加载更多"调用
 * OnBottomListener, 显示"正在加载..."直到 onBottomComplete()。
 */
public class DropDownListView extends ListView {

	private static final int HEADER_HIDDEN = 0; // 头部收起
	private static final int HEADER_PULL = 1; // 下拉中, 未到松开刷新的距离
	private static final int HEADER_RELEASE = 2; // 下拉已超过距离, 松开即刷新
	private static final int HEADER_LOADING = 3; // 刷新中

	/**
	 * Set through setDropDownStyle. While false, or while the header is not attached, touches pass
	 * straight to the ListView.
	 */
	private boolean isDropDownStyle = true;

	private LinearLayout headerLayout;
	private ProgressBar headerProgressBar;
	private ImageView headerImage;
	private TextView headerText;
	private int headerPaddingTop;
	private int headerPaddingBottom;
	/**
	 * Measured once in init, before any layout. It is the padding that hides the header and the
	 * base from which pulling reveals it.
	 */
	private int headerHeight;
	private int releaseMinDistance;
	private int headerState = HEADER_HIDDEN;
	private boolean headerAdded = false;

	private View footerLayout;
	private ProgressBar footerProgressBar;
	private Button footerButton;
	private boolean footerAdded = false;
	/**
	 * hasMore controls whether the footer is shown; isOnBottomLoading stops the footer from
	 * starting a second load before onBottomComplete.
	 */
	private boolean hasMore = false;
	private boolean isOnBottomLoading = false;

	private OnDropDownListener onDropDownListener;
	private View.OnClickListener onBottomListener;

	/**
	 * isTracking is true while a gesture that began or arrived at the top is being followed; downY
	 * is where the distance is measured from.
	 */
	private boolean isTracking = false;
	private float downY;

	public DropDownListView(Context context) {
		super(context);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		headerLayout = (LinearLayout) inflater.inflate(
				R.layout.drop_down_list_header, this, false);
		headerProgressBar = (ProgressBar) headerLayout
				.findViewById(R.id.drop_down_list_header_progress_bar);
		headerImage = (ImageView) headerLayout
				.findViewById(R.id.drop_down_list_header_image);
		headerText = (TextView) headerLayout
				.findViewById(R.id.drop_down_list_header_default_text);
		headerPaddingTop = headerLayout.getPaddingTop();
		headerPaddingBottom = headerLayout.getPaddingBottom();
		releaseMinDistance = getResources().getDimensionPixelSize(
				R.dimen.drop_down_list_header_release_min_distance);
		// Unspecified specs let the header report its natural height, since the list has not laid
		// it out yet.
		headerLayout.measure(
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerLayout.getMeasuredHeight();
		// The header is collapsed before it is attached, so it never shows at full height.
		setHeaderState(HEADER_HIDDEN, 0);
		addHeader();

		footerLayout = inflater.inflate(R.layout.drop_down_list_footer, this,
				false);
		footerProgressBar = (ProgressBar) footerLayout
				.findViewById(R.id.drop_down_list_footer_progress_bar);
		footerButton = (Button) footerLayout
				.findViewById(R.id.drop_down_list_footer_button);
		// Clicks go through onBottom, which ignores them while a load is running or when there are
		// no more pages.
		footerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBottom();
			}
		});
	}

	/**
	 * headerAdded stops the same view from being added twice, which could happen after
	 * setDropDownStyle(true).
	 */
	private void addHeader() {
		if (!headerAdded) {
			// 头部不可点击, 行点击不会收到位置 0
			addHeaderView(headerLayout, null, false);
			headerAdded = true;
		}
	}

	/**
	 * 是否使用下拉刷新(头部)
	 */
	public void setDropDownStyle(boolean isDropDownStyle) {
		this.isDropDownStyle = isDropDownStyle;
		if (isDropDownStyle) {
			addHeader();
		} else if (headerAdded) {
			removeHeaderView(headerLayout);
			headerAdded = false;
		}
	}

	public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
		this.onDropDownListener = onDropDownListener;
	}

	public void setOnBottomListener(View.OnClickListener onBottomListener) {
		this.onBottomListener = onBottomListener;
	}

	/**
	 * 是否还有下一页: 有则显示"加载更多"
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		if (hasMore) {
			// Like headerAdded, footerAdded stops the footer from being added or removed twice.
			if (!footerAdded) {
				addFooterView(footerLayout, null, false);
				footerAdded = true;
			}
		} else if (footerAdded) {
			removeFooterView(footerLayout);
			footerAdded = false;
		}
	}

	/**
	 * 下拉刷新结束, 收起头部
	 */
	public void onDropDownComplete() {
		setHeaderState(HEADER_HIDDEN, 0);
	}

	/**
	 * 加载更多结束
	 */
	public void onBottomComplete() {
		isOnBottomLoading = false;
		footerProgressBar.setVisibility(View.GONE);
		footerButton.setText(R.string.drop_down_list_footer_default_text);
		footerButton.setEnabled(true);
	}

	private void onBottom() {
		// Ignores repeat clicks until onBottomComplete clears the flag, and clicks that arrive
		// after setHasMore(false).
		if (isOnBottomLoading || !hasMore) {
			return;
		}
		isOnBottomLoading = true;
		footerProgressBar.setVisibility(View.VISIBLE);
		footerButton.setText(R.string.drop_down_list_footer_loading_text);
		footerButton.setEnabled(false);
		if (onBottomListener != null) {
			onBottomListener.onClick(footerButton);
		}
	}

	private void onDropDown() {
		setHeaderState(HEADER_LOADING, 0);
		// Scrolls to the header row so that the loading text is visible.
		setSelection(0);
		if (onDropDownListener != null) {
			onDropDownListener.onDropDown();
		}
	}

	/**
	 * 按状态设置头部的文字、图片和高度
	 * 
	 * @param distance
	 *            下拉的距离(像素)
	 */
	private void setHeaderState(int state, int distance) {
		headerState = state;
		switch (state) {
		case HEADER_HIDDEN:
			headerProgressBar.setVisibility(View.GONE);
			headerImage.setVisibility(View.VISIBLE);
			headerText.setText(R.string.drop_down_list_header_default_text);
			headerLayout.setPadding(headerLayout.getPaddingLeft(),
					-headerHeight, headerLayout.getPaddingRight(), 0);
			break;
		case HEADER_PULL:
		case HEADER_RELEASE:
			headerProgressBar.setVisibility(View.GONE);
			headerImage.setVisibility(View.VISIBLE);
			headerText.setText(state == HEADER_PULL ? R.string.drop_down_list_header_pull_text
					: R.string.drop_down_list_header_release_text);
			// 头部随手指露出, 最多露出完整高度
			int top = Math.min(distance / 2 - headerHeight, headerPaddingTop);
			headerLayout.setPadding(headerLayout.getPaddingLeft(), top,
					headerLayout.getPaddingRight(), headerPaddingBottom);
			break;
		case HEADER_LOADING:
			headerProgressBar.setVisibility(View.VISIBLE);
			headerImage.setVisibility(View.GONE);
			headerText.setText(R.string.drop_down_list_header_loading_text);
			headerLayout.setPadding(headerLayout.getPaddingLeft(),
					headerPaddingTop, headerLayout.getPaddingRight(),
					headerPaddingBottom);
			break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 按下落在行里的按钮上时, 列表的 onTouchEvent 收不到 ACTION_DOWN, 在这里记下
		if (ev.getAction() == MotionEvent.ACTION_DOWN && isDropDownStyle
				&& headerAdded && headerState != HEADER_LOADING) {
			// Only a press made while the header row is the first visible position can start a
			// pull.
			isTracking = getFirstVisiblePosition() == 0;
			downY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While loading, or with the header off, gestures only scroll the list, and tracking is
		// dropped.
		if (!isDropDownStyle || !headerAdded || headerState == HEADER_LOADING) {
			isTracking = false;
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTracking = getFirstVisiblePosition() == 0;
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that began mid-list starts tracking once the list reaches the top.
			// Distance is then counted from that point instead of from the original press.
			if (!isTracking && getFirstVisiblePosition() == 0) {
				// 列表滚回顶部后继续下拉
				isTracking = true;
				downY = ev.getY();
			}
			if (isTracking) {
				int distance = (int) (ev.getY() - downY);
				if (distance > 0) {
					// For example, with releaseMinDistance 100, a 80 px pull shows the pull text
					// and a 120 px pull shows the release text.
					setHeaderState(distance > releaseMinDistance ? HEADER_RELEASE
							: HEADER_PULL, distance);
				} else if (headerState != HEADER_HIDDEN) {
					// Moving back above the starting point collapses the header again.
					setHeaderState(HEADER_HIDDEN, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isTracking) {
				isTracking = false;
				// The final finger position decides the release, not the last state shown.
				if (ev.getY() - downY > releaseMinDistance) {
					// 松开刷新: 取消列表自身的点击, 再通知刷新
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					onDropDown();
					return true;
				}
				// A pull shorter than the threshold springs back without refreshing.
				setHeaderState(HEADER_HIDDEN, 0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A gesture taken away by a parent collapses the header without refreshing.
			if (isTracking) {
				isTracking = false;
				setHeaderState(HEADER_HIDDEN, 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新监听
	 */
	public interface OnDropDownListener {
		void onDropDown();
	}
}
