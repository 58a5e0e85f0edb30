/*
 * Shows one kind of gold or income history in a load-more list, with type 1, 2 or 3 choosing which
 * GoldHistoryManager dataset is pulled and read. Each request is started with pull, and its result
 * is read from the manager's shared flags and beans by polling on the UI thread. The init methods
 * retry every 500 ms under the loading overlay until the request succeeds or finishes. The
 * load-more methods retry every 2000 ms and report the result through the list's loading state. A
 * tap on the fail overlay re-pulls the dataset and restarts the init poll.
 */
package com.news.core.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.account.GoldHistoryManager;
import com.news.core.activitys.IncomeActivity;
import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.LoadmoreListView;
import com.news.core.network.beansnew.BeanGoldDetail;
import com.news.core.ui.baseparent.IncomeLayout;
import com.news.core.utils.LogUtil;
import com.news.core.utils.ThreadLoader;

import java.util.ArrayList;

public class IncomeView extends BaseView{
	/**
	 * Only 1, 2 and 3 are handled; any other value pulls nothing and leaves an empty list with no
	 * overlay shown.
	 */
	private int type;
	private LoadmoreListView listView;
	private IncomeAdapter adapter;
	private IncomeActivity activity;

	public IncomeView(final IncomeActivity activity, final int type) {
		super(activity.getContext());
		this.activity=activity;
		this.type=type;
		IncomeLayout layout=new IncomeLayout(activity.getContext());
		listView=layout.listView;
		addView(layout);
		
		adapter = new IncomeAdapter();
		listView.setAdapter(adapter);
		
		// The same type-to-key-to-method mapping is repeated in onLoadMore and
		// onFailClickListener, so all three places must be changed together.
		if(type==1){
			AppEntry.getGoldHistoryManager().pull("全部记录");
			initDataAll();
		}else if(type==2){
			AppEntry.getGoldHistoryManager().pull("零钱记录");
			initDataSmall();
		}else if(type==3){
			AppEntry.getGoldHistoryManager().pull("看看赚记录");
			initDataLook();
		}
		
		listView.setOnLoadMoreListener(new LoadmoreListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				LogUtil.info("触发加载更多");
				// State 1 is set before the pull; the load-more methods later replace it with
				// state 2, 3 or 4 depending on the result.
				listView.setLoading(1);
				if(type==1){
					LogUtil.info("全部收入加载更多");
					AppEntry.getGoldHistoryManager().pull("全部记录");
					loadmoreAll();
				}else if(type==2){
					LogUtil.info("零钱收入加载更多");
					AppEntry.getGoldHistoryManager().pull("零钱记录");
					loadmoreSmall();
				}else if(type==3){
					LogUtil.info("看看赚收入加载更多");
					AppEntry.getGoldHistoryManager().pull("看看赚记录");
					loadmoreLook();
				}
			}
		});
	}
	
	/**
	 * Once pullSuccess_quanbu is set, the list is handed to the adapter, and the empty overlay or
	 * the content is shown depending on whether the list has items. If the request is still
	 * unfinished, the loading overlay is shown and the check runs again 500 ms later. If it
	 * finished without success, the fail overlay is shown. A pagenum of -1 sets list state 3.
	 */
	private void initDataAll(){
		GoldHistoryManager manager=AppEntry.getGoldHistoryManager();
		if(manager.pullSuccess_quanbu){
			if(manager.bean_quanbu.pagenum==-1){
				listView.setLoading(3);
			}
			adapter.setData(manager.bean_quanbu.list);
			adapter.notifyDataSetChanged();
			if(manager.bean_quanbu.list.isEmpty()){
				showEmpty();
			}else{
				hideProgress();
			}
		}else{
			if(!manager.requestFinish_quanbu){
				showLoading();
				// The task runs on the UI thread after the delay, so the repeated check never
				// blocks, and each round re-reads the manager's flags.
				ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask(){
					@Override
					public void doInBackground(Object... params) throws Exception {
						initDataAll();
					}
				}, 500);
			}else{
				showFail();
			}
		}
	}

    /**
     * Leaves the overlay untouched. On success it sets state 3 when pagenum is -1 and state 2
     * otherwise, then passes the list to the adapter. While the request is unfinished it retries
     * after 2000 ms, and once the request finishes without success it sets state 4.
     */
    private void loadmoreAll(){
    	GoldHistoryManager manager=AppEntry.getGoldHistoryManager();
		if(manager.pullSuccess_quanbu){
			if(manager.bean_quanbu.pagenum==-1){
				listView.setLoading(3);
			}else{
				listView.setLoading(2);	
			}
			adapter.setData(manager.bean_quanbu.list);
			adapter.notifyDataSetChanged();
		}else{
			if(!manager.requestFinish_quanbu){
				ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask(){
					@Override
					public void doInBackground(Object... params) throws Exception {
						loadmoreAll();
					}
				}, 2000);
			}else{
				listView.setLoading(4);
			}
		}
    }
    
    /**
     * Runs after any listener set through setOnFailClickListener. It re-pulls this type's dataset
     * and restarts its init poll, which shows the loading overlay again.
     */
    @Override
    public void onFailClickListener() {
    	super.onFailClickListener();
    	if(type==1){
			AppEntry.getGoldHistoryManager().pull("全部记录");
			initDataAll();
		}else if(type==2){
			AppEntry.getGoldHistoryManager().pull("零钱记录");
			initDataSmall();
		}else if(type==3){
			AppEntry.getGoldHistoryManager().pull("看看赚记录");
			initDataLook();
		}
	}
	
	/**
	 * Same flow as initDataAll, using the lingqian flags and bean.
	 */
	private void initDataSmall(){
		GoldHistoryManager manager=AppEntry.getGoldHistoryManager();
		if(manager.pullSuccess_lingqian){
			if(manager.bean_lingqian.pagenum==-1){
				listView.setLoading(3);
			}
			adapter.setData(manager.bean_lingqian.list);
			adapter.notifyDataSetChanged();
			if(manager.bean_lingqian.list.isEmpty()){
				showEmpty();
			}else{
				hideProgress();
			}
		}else{
			if(!manager.requestFinish_lingqian){
				showLoading();
				ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask(){
					@Override
					public void doInBackground(Object... params) throws Exception {
						initDataSmall();
					}
				}, 500);
			}else{
				showFail();
			}
		}
	}

    /**
     * Same flow as loadmoreAll, using the lingqian fields.
     */
    private void loadmoreSmall(){
    	GoldHistoryManager manager=AppEntry.getGoldHistoryManager();
		if(manager.pullSuccess_lingqian){
			if(manager.bean_lingqian.pagenum==-1){
				listView.setLoading(3);
			}else{
				listView.setLoading(2);
			}
			adapter.setData(manager.bean_lingqian.list);
			adapter.notifyDataSetChanged();
		}else{
			if(!manager.requestFinish_lingqian){
				ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask(){
					@Override
					public void doInBackground(Object... params) throws Exception {
						loadmoreSmall();
					}
				}, 2000);
			}else{
				listView.setLoading(4);
			}
		}
    }
    
    /**
     * Same flow as initDataAll, using the kankanzhuan flags and bean.
     */
    private void initDataLook(){
		GoldHistoryManager manager=AppEntry.getGoldHistoryManager();
		if(manager.pullSuccess_kankanzhuan){
			if(manager.bean_kankanzhuan.pagenum==-1){
				listView.setLoading(3);
			}
			adapter.setData(manager.bean_kankanzhuan.list);
			adapter.notifyDataSetChanged();
			if(manager.bean_kankanzhuan.list.isEmpty()){
				showEmpty();
			}else{
				hideProgress();
			}
		}else{
			if(!manager.requestFinish_kankanzhuan){
				showLoading();
				ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask(){
					@Override
					public void doInBackground(Object... params) throws Exception {
						initDataLook();
					}
				}, 500);
			}else{
				showFail();
			}
		}
	}

    /**
     * Same flow as loadmoreAll, using the kankanzhuan fields.
     */
    private void loadmoreLook(){
    	GoldHistoryManager manager=AppEntry.getGoldHistoryManager();
		if(manager.pullSuccess_kankanzhuan){
			if(manager.bean_kankanzhuan.pagenum==-1){
				listView.setLoading(3);
			}else{
				listView.setLoading(2);
			}
			adapter.setData(manager.bean_kankanzhuan.list);
			adapter.notifyDataSetChanged();
		}else{
			if(!manager.requestFinish_kankanzhuan){
				ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask(){
					@Override
					public void doInBackground(Object... params) throws Exception {
						loadmoreLook();
					}
				}, 2000);
			}else{
				listView.setLoading(4);
			}
		}
    }
	
	private class IncomeAdapter extends BaseAdapter {

		private ArrayList<BeanGoldDetail.GoldHis> list=new ArrayList<BeanGoldDetail.GoldHis>();
		
		/**
		 * Appends every item of his after the existing ones rather than replacing them;
		 * notifyDataSetChanged must follow for the list to redraw.
		 */
		public void setData(ArrayList<BeanGoldDetail.GoldHis> his){
			list.addAll(his);
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position number itself, not the list entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated from income_item only when none is recycled. It sets all four
			// text sizes in pixels from GeometryHelper.calculationX(37) and caches the views in a
			// ViewHolder tag, so reused rows skip the lookups.
			if(convertView==null){
				ViewHolder holder=new ViewHolder();
				convertView=activity.getResource().getLayout("income_item");
				holder.name=(TextView) convertView.findViewById(activity.getResource().getViewId("txt_name"));
				holder.time=(TextView) convertView.findViewById(activity.getResource().getViewId("txt_time"));
				holder.gold=(TextView) convertView.findViewById(activity.getResource().getViewId("txt_coin"));
				holder.tips=(TextView) convertView.findViewById(activity.getResource().getViewId("txt_tips"));
				
				holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX,GeometryHelper.calculationX(37));
				holder.time.setTextSize(TypedValue.COMPLEX_UNIT_PX,GeometryHelper.calculationX(37));
				holder.gold.setTextSize(TypedValue.COMPLEX_UNIT_PX,GeometryHelper.calculationX(37));
				holder.tips.setTextSize(TypedValue.COMPLEX_UNIT_PX,GeometryHelper.calculationX(37));
				
				convertView.setTag(holder);
			}
			ViewHolder holder=(ViewHolder) convertView.getTag();
			BeanGoldDetail.GoldHis his = list.get(position);
			holder.name.setText(his.name);
			holder.time.setText(his.time);
			// A his.type of 1 is drawn in orange with a plus sign, and any other value in blue
			// with a minus sign. When the view's type is 2 the row shows moneyStr plus the unit
			// text in tips; otherwise it shows the gold count.
			if(his.type==1){
				holder.gold.setTextColor(Color.rgb(253,78,0));
				if(IncomeView.this.type==2){
					holder.gold.setText("+"+his.moneyStr);
					holder.tips.setText("元");
				}else{
					holder.gold.setText("+"+his.gold);
				}
			}else{
				holder.gold.setTextColor(Color.rgb(0,180,255));
				if(IncomeView.this.type==2){
					holder.gold.setText("-"+his.moneyStr);
					holder.tips.setText("元");
				}else{
					holder.gold.setText("-"+his.gold);
				}
			}
			return convertView;
		}
		
		class ViewHolder{
			TextView name;
			TextView time;
			TextView gold;
			TextView tips;
		}
	}
}
