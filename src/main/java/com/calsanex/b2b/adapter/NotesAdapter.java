/*
 * Shows custom-order remarks as rows of author, time and text, reusing recycled row views through
 * a GroupHolder kept in each view's tag. The adapter keeps the caller's list itself rather than a
 * copy, and it has no method of its own to signal changes. A caller that edits that list has to
 * call notifyDataSetChanged on the adapter.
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
import com.calsanex.b2b.vo.RemarkInfo;

import java.util.List;

/**
 * 定制订单备注列表适配器：who wrote each remark, when, and what.
 */
public class NotesAdapter extends BaseAdapter {
	/** 资源布局ID */
	private int itemResourceId = R.layout.list_notes_item;

	/**
	 * Overwritten on every getView call, so it only refers to the row bound last.
	 */
	private GroupHolder holder = null;

	private Context context;

	private List<RemarkInfo> pList;

	public NotesAdapter(Context context, List<RemarkInfo> replyList) {
		this.context = context;
		// A null list is allowed: getCount then reports zero rows, and getItem is never reached.
		this.pList = replyList;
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
		RemarkInfo info = (RemarkInfo) getItem(position);
		if (convertView == null) {
			// Row views are inflated only when the ListView has no recycled view to offer.
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			holder.tv_notes_user = (TextView) convertView.findViewById(R.id.tv_notes_user);
			holder.tv_notes_time = (TextView) convertView.findViewById(R.id.tv_notes_time);
			holder.tv_notes_desc = (TextView) convertView.findViewById(R.id.tv_notes_desc);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.tv_notes_user.setText(info.getUserName());
		// createTime is parsed as milliseconds with Long.parseLong, so a value that is not all
		// digits throws NumberFormatException.
		holder.tv_notes_time.setText(DateUtils.TimeStamp2Date(info.getCreateTime(), "yyyy-MM-dd HH:mm"));
		holder.tv_notes_desc.setText(info.getRemark());
		return convertView;
	}

	public class GroupHolder {
		public TextView tv_notes_user;
		public TextView tv_notes_time;
		public TextView tv_notes_desc;
	}
}
