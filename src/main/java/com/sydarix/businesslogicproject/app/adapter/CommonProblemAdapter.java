/*
 * Binds a list of SessionInfo entries to numbered text rows, reusing inflated row views through a
 * holder stored as each view's tag. getView takes the row number from the position and the text
 * from the entry's token. It also attaches a fresh click listener that records that position. The
 * constructor keeps the list reference it is given, so the adapter reads whatever that list holds
 * at bind time.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.MoreCommonProblemActivity;
import com.sydarix.businesslogicproject.bean.SessionInfo;

import java.util.ArrayList;

public final class CommonProblemAdapter extends BaseAdapter {
	/**
	 * Indexed directly by list position; getCount and getView assume it is non-null.
	 */
	private ArrayList<SessionInfo> problems;
	private MoreCommonProblemActivity activity;
	
	public CommonProblemAdapter(MoreCommonProblemActivity activity, ArrayList<SessionInfo> problems) {
		this.activity = activity;
		this.problems = problems;
	}

	@Override
	public int getCount() {
		return problems.size();
	}

	@Override
	public Object getItem(int position) {
		return problems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonProblemHolder holder = null;
		// A new row is inflated and its two TextViews are looked up only once. A recycled view
		// reuses its tag, so every view this adapter hands out must carry a CommonProblemHolder
		// tag.
		if(null == convertView){
			holder = new CommonProblemHolder();
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.more_commonproblem_item, null);
			holder.numberView = (TextView) convertView.findViewById(R.id.num);
			holder.contentView = (TextView) convertView.findViewById(R.id.txtContent);
			convertView.setTag(holder);
		}else{
			holder = (CommonProblemHolder) convertView.getTag();
		}
		// Positions are zero-based, so position 0 shows "1." and position 4 shows "5.".
		holder.numberView.setText(String.valueOf(position+1)+".");
		holder.contentView.setText(problems.get(position).getToken());
		// A new listener is set on every bind, replacing the one left on a recycled view from the
		// position it showed before.
		convertView.setOnClickListener(new CommonProblemClickListener(position));
		return convertView;
	}
	
	private final class CommonProblemHolder {
		private TextView numberView;
		private TextView contentView;
	}
	
	/**
	 * Keeps the position captured when getView bound the row.
	 */
	private final class CommonProblemClickListener implements View.OnClickListener {
		private int position;
		public CommonProblemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
		}
		
	}
}
