package com.calnorix.templateproject.extensions;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.calnorix.templateproject.R;
import com.calnorix.templateproject.adapter.MenuListener;

import java.util.List;

/**
 * List adapter whose rows are inflated and bound by subclasses; the list is read directly and must
 * not be null.
 */
public abstract class IAdapter<T extends BaseModel> extends BaseAdapter implements Filterable {

	private MenuListener mListener;
	private List<T> list;
	private boolean showBottomView;
	private Activity activity;
	/**
	 * -1 means no row is active.
	 */
	private int mActivePosition = -1;
	private int listViewType;
	private LayoutInflater layoutInflater;

	public IAdapter(Activity activity, List<T> list, int listViewType) {
		super();
		setListData(list);
		this.activity = activity;
		setListViewType(listViewType);
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setListener(MenuListener menuListener) {
		this.mListener = menuListener;
	}

	public void setActivePosition(int activePosition) {
		this.mActivePosition = activePosition;
	}

	public int getListViewType() {
		return listViewType;
	}

	public void setListViewType(int listViewType) {
		this.listViewType = listViewType;
	}

	/**
	 * @param obj
	 *            object want to selected. If obj was selected, we will
	 *            deselected it on next time.
	 */
	public void setCheckedItem(T obj) {
		if (getListData() != null) {
			for (int i = 0; i < getListData().size(); i++) {
				T t = getListData().get(i);
				// using for single checked item
				if (getListViewType() == 1) {
					// Matching uses equals, so models need their own equals to be found after
					// being copied.
					if (t.equals(obj)) {
						t.setChecked(true);
					} else {
						t.setChecked(false);
					}
				}
				// using for multi checked item
				else {
					if (t.equals(obj)) {
						t.setChecked(!t.isChecked());
					}
				}
			}

			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return getListData().size();
	}

	@Override
	public T getItem(int position) {
		return getListData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		T t = getItem(position);
		IHolder holder;
		// A recycled row is reused only when it was inflated for the same isLastView choice.
		if (rowView == null || !Boolean.valueOf(t.isLastView).equals(rowView.getTag(R.id.mdLastView))) {
			if (!t.isLastView) {
				rowView = inflateView(layoutInflater, parent);
			} else {
				rowView = inflateViewBottom(layoutInflater);
			}
			holder = getHolder(rowView);
			rowView.setTag(holder);
			rowView.setTag(R.id.mdLastView, t.isLastView);
		} else {
			holder = (IHolder) rowView.getTag();
		}
		// Create view for opening row
		createView(position, rowView, parent, holder);

		// Check show bottom view or not
		if (isShowBottomView()) {
			createViewBottom(position, rowView, parent, holder);
		}
		// Records the position on the row so the active row can be found later.
		rowView.setTag(R.id.mdActiveViewPosition, position);

		if (position == mActivePosition) {
			// Needs setListener first, because mListener is used without a null check.
			mListener.onActiveViewChanged(rowView);
		}

		return rowView;
	}

	/**
	 * Emppty method. If you choose {@link #isShowBottomView()} return true.
	 * Please override {@link #createViewBottom(int, View, ViewGroup, IHolder)}
	 * and {@link #inflateViewBottom(LayoutInflater)}. That are apply for your
	 * custom view.
	 * 
	 * @param position
	 * @param rowView
	 * @param parent
	 * @param holder
	 */
	protected void createViewBottom(int position, View rowView, ViewGroup parent,
			IHolder holder) {

	}

	/**
	 * Returns null, so a subclass that sets isLastView on an item must override this or the row
	 * has no view.
	 */
	protected View inflateViewBottom(LayoutInflater inflater) {
		return null;
	}

	/**
	 * @return if return true it will auto apply
	 *         {@link #createViewBottom(int, View, ViewGroup, IHolder)} and
	 *         {@link #inflateViewBottom(LayoutInflater)} method
	 */
	public boolean isShowBottomView() {
		return showBottomView;
	}

	/**
	 * @param showBottomView
	 *            : <br/>
	 *            true if you want to implement from
	 *            {@link #createViewBottom(int, View, ViewGroup, IHolder)} and
	 *            {@link #inflateViewBottom(LayoutInflater)} method another
	 *            vice.
	 */
	public void setShowBottomView(boolean showBottomView) {
		this.showBottomView = showBottomView;
	}

	public List<T> getListData() {
		return list;
	}

	public void setListData(List<T> list) {
		this.list = list;
	}

	@Override
	public Filter getFilter() {
		// No filtering is supported.
		return null;
	}

	protected abstract View inflateView(LayoutInflater layoutInflater, ViewGroup parent);

	protected abstract IHolder getHolder(View rowView);

	protected abstract void createView(int position, View rowView, ViewGroup parent,
			IHolder holder);
}
