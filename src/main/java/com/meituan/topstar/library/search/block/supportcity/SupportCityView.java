/*
 * Shows the supported cities as a grid of tappable names. The lazily created SupportCityModel is
 * the shared state: the presenter writes the fetched result into it through getViewModel, and
 * createView and onUpdate read its city list into a CityAdapter. Each cell's TextView carries its
 * SearchCityInfo as a tag, and a tap passes that city to the presenter's toCityCategory.
 * setPresenter must have run before a cell is tapped, and createView must run before onUpdate,
 * since onUpdate uses the adapter that createView builds.
 */
package com.meituan.topstar.library.search.block.supportcity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.search.bean.SearchCityInfo;
import com.meituan.topstar.library.search.widget.RecycleGridLayout;

import java.util.List;

public final class SupportCityView extends RipperView {
    public static ChangeQuickRedirect quickRedirect;
    private RecycleGridLayout gridLayout;
    private CityAdapter adapter;
    SupportCityPresenter presenter;
    private SupportCityModel model;

    public SupportCityView(Context context) {
        super(context);
    }

    @Override
    public final RipperViewModel getViewModel() {
        return getModel();
    }

    /**
     * Created on first use, so getViewModel and the presenter's writes always see the same
     * instance, even before createView runs.
     */
    private SupportCityModel getModel() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12920)) {
            return (SupportCityModel) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12920);
        }
        if (model == null) {
            model = new SupportCityModel();
        }
        return model;
    }

    @Override
    public final void setPresenter(RipperPresenter ripperPresenter) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{ripperPresenter}, this, quickRedirect, false, 12917)) {
            PatchProxy.accessDispatchVoid(new Object[]{ripperPresenter}, this, quickRedirect, false, 12917);
            return;
        }
        // The cast requires the presenter to be a SupportCityPresenter; any other type throws
        // ClassCastException.
        this.presenter = (SupportCityPresenter) ripperPresenter;
    }

    @Override
    public final View createView(Bundle bundle, ViewGroup viewGroup) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{null, viewGroup}, this, quickRedirect, false, 12918)) {
            return (View) PatchProxy.accessDispatch(new Object[]{null, viewGroup}, this, quickRedirect, false, 12918);
        }
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.hotel_topstar_search_supportcity_layout, viewGroup, false);
        this.gridLayout = (RecycleGridLayout) rootView.findViewById(R.id.topstar_search_support_city);
        // A result fetched before the view exists is shown at once; otherwise the adapter starts
        // with a null list and reports zero items until onUpdate supplies data.
        if (getModel().result != null) {
            adapter = new CityAdapter(getModel().result.getData());
        } else {
            adapter = new CityAdapter(null);
        }

        new ListViewOnScrollerListener().setOnScrollerListener(gridLayout);
        gridLayout.setAdapter(adapter);
        return rootView;
    }

    @Override
    protected final void onUpdate(View view, Bundle bundle, ViewGroup viewGroup) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, bundle, viewGroup}, this, quickRedirect, false, 12919)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, bundle, viewGroup}, this, quickRedirect, false, 12919);
            return;
        }
        // With no result yet, the current list is kept and the grid is only redrawn.
        if (this.getModel().result != null) {
            adapter.cities = this.getModel().result.getData();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Adapts a list of SearchCityInfo to the grid, treating a null list as empty; onUpdate
     * replaces the list field in place.
     */
    final class CityAdapter extends BaseAdapter {
        public static ChangeQuickRedirect quickRedirect;
        List<SearchCityInfo> cities;

        public CityAdapter(List<SearchCityInfo> cities) {
            this.cities = cities;
        }

        @Override
        public final int getCount() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12921)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12921);
            }
            // Example: three cities give a count of 3, while a null list gives 0, so the grid
            // shows nothing.
            return cities == null ? 0 : cities.size();
        }

        @Override
        public final Object getItem(int i) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 12922)) {
                return PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 12922);
            }
            return cities == null ? null : cities.get(i);
        }

        @Override
        public final long getItemId(int i) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 12923)) {
                return (Long) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 12923);
            }
            // The city id serves as the item id; a null list yields 0.
            return cities == null ? 0 :
                    cities.get(i).getCityId();
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 12924)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 12924);
            }
            final SearchCityInfo cityInfo = cities.get(position);
            ViewHolder viewHolder;
            // Reuses recycled rows: a new row is inflated and its holder and click listener are
            // set up once, while a recycled row gets its holder back from the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hotel_topstar_search_supportcity_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.topstar_search_city);
                viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect quickRedirect;
                    @Override
                    public void onClick(View view) {
                        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 12914)) {
                            PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 12914);
                            return;
                        }
                        // The city is read from the clicked view's tag at tap time rather than
                        // captured, so a recycled row opens the city it currently shows.
                        presenter.toCityCategory((SearchCityInfo) view.getTag());
                    }
                });
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(cityInfo.getName());
            // Rebinding the tag here on every call keeps the click listener in step with the row's
            // current position.
            viewHolder.nameView.setTag(cityInfo);
            return convertView;
        }

        final class ViewHolder {
            TextView nameView;
        }
    }
}
