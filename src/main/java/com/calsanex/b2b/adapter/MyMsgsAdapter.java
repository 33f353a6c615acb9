/*
 * Each MyMsgsInfo row is bound to a list_msgs_item view showing its title, creation time to the
 * minute and content. The three TextViews are looked up once per row view and kept in its tag. The
 * rows live in a private copy that addMoreOrders appends to and changeData replaces, both followed
 * by notifyDataSetChanged.
 */
package com.calsanex.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsanex.b2b.R;
import com.calsanex.b2b.utils.DateUtils;
import com.calsanex.b2b.vo.MyMsgsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表适配器。The adapter keeps its own copy of the rows, since MyMsgActivity appends each
 * further page both to its own list and to the adapter.
 */
public class MyMsgsAdapter extends BaseAdapter {
	/** 资源布局ID */
	private int itemResourceId = R.layout.list_msgs_item;

	private GroupHolder holder = null;

	private Context context;

	private List<MyMsgsInfo> pList;

	public MyMsgsAdapter(Context context, List<MyMsgsInfo> replyList) {
		this.context = context;
		this.pList = new ArrayList<MyMsgsInfo>();
		// A null list gives an empty adapter.
		if (replyList != null) {
			this.pList.addAll(replyList);
		}
	}

	// 添加数据源 供加载更多时使用
	public void addMoreOrders(List<MyMsgsInfo> list) {
		// A null or empty page returns early without a redraw.
		if (list == null || list.isEmpty()) {
			return;
		}
		if (pList == null) {
			pList = new ArrayList<MyMsgsInfo>();
		}
		pList.addAll(list);
		refresh();
	}

	/**
	 * list must not be null, since addAll is called on it without a check.
	 */
	public void changeData(List<MyMsgsInfo> list) {
		pList = new ArrayList<MyMsgsInfo>();
		pList.addAll(list);
		refresh();
	}

	@Override
	public int getCount() {
		return pList == null ? 0 : pList.size();
	}

	@Override
	public Object getItem(int position) {
		return pList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMsgsInfo info = (MyMsgsInfo) getItem(position);
		// A new row view gets its TextViews looked up and cached; a recycled one reuses the cached
		// holder.
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			holder.txt_msgs_type = (TextView) convertView.findViewById(R.id.txt_msgs_type);
			holder.txt_msgs_time = (TextView) convertView.findViewById(R.id.txt_msgs_time);
			holder.txt_msgs_desc = (TextView) convertView.findViewById(R.id.txt_msgs_desc);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.txt_msgs_type.setText(info.getTitle());
		// createTime is formatted as yyyy-MM-dd HH:mm.
		holder.txt_msgs_time.setText(DateUtils.TimeStamp2Date(info.getCreateTime(), "yyyy-MM-dd HH:mm"));
		holder.txt_msgs_desc.setText(info.getContent());
		return convertView;
	}

	/**
	 * 刷新列表
	 */
	public void refresh() {
		this.notifyDataSetChanged();
	}

	public class GroupHolder {
		public TextView txt_msgs_type;
		public TextView txt_msgs_time;
		public TextView txt_msgs_desc;
	}
}
