/*
 * Debug settings screen built on a ListView whose headers are switch rows plus a server-address
 * row, and whose footers are one row per uri, each showing a page name and its urls. onCreate
 * reads class and package names from the arguments, and onViewCreated adds the headers and then
 * asks the presenter's uri handler to look up uris, which are shown through bindUris. Listener
 * objects capture this fragment and read its presenter and items fields directly, and onResume
 * refreshes the AB-test toggle label from the presenter. Most methods first offer themselves to a
 * patch redirect and skip their own body when it accepts.
 */
package com.meituan.tripdebug;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.R.IdRes;
import com.meituan.tripdebug.R.LayoutRes;
import com.meituan.tripdebug.R.StringRes;
import com.meituan.tripdebug.bean.ServerInfo;
import com.meituan.tripdebug.bean.TravelUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TripDebugFragment extends Fragment {

  /**
   * Non-null only when a patch is installed; most methods here check it before running their own
   * body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Server entries, read by ItemsClickListener through this field.
   */
  List<ServerInfo> items;

  /**
   * Taken from the "className" argument in onCreate; stays null when there are no arguments.
   */
  String className;

  /**
   * Taken from the "packageName" argument in onCreate; this, not className, is what handleUri
   * receives.
   */
  String packageName;

  /**
   * Shared with every listener through the fragment reference; onViewCreated and onResume
   * dereference it, so it must be assigned before the view is created.
   */
  UriPanelBinder presenter;

  /**
   * Set in onViewCreated; bindUris returns early while it is still null.
   */
  ListView listView;
  /**
   * Only read by setTogglePresenterView, which checks it for null first.
   */
  TextView abTestToggleView;
  /**
   * Built from the context in onViewCreated; the header builders and bindUris use it, so they must
   * run after that point.
   */
  LayoutInflater inflater;
  Map<String, String> params;

  /*** header views begin ***/

  private Switch debugViewIdSwitch;

  private Switch connectionSwitch;

  private Switch icebergSwitch;

  /**
   * Kept so the hidden host row can be shown later through its visibility; the list holds its
   * wrapper, not this view.
   */
  private View hostSwitchItem;

  /**
   * Same arrangement as hostSwitchItem, for the flight-host row.
   */
  private View flightHostSwitchItem;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5249)) {
      PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5249);
      return;
    }
    super.onCreate(savedInstanceState);
    // Without arguments both names stay null, and handleUri later treats the null package name as
    // empty.
    if (getArguments() != null) {
      className = getArguments().getString("className");
      packageName = getArguments().getString("packageName");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5250))
      return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5250);
    // attachToRoot is false because the fragment framework attaches the returned view itself.
    return inflater.inflate(LayoutRes.trip_hplus_tripdebug__dev_mode_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5251)) {
      PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5251);
      return;
    }
    super.onViewCreated(view, savedInstanceState);
    // The layout must contain a view with the listview id; every header and footer goes into it.
    listView = (ListView) view.findViewById(IdRes.listview);

    // 去掉底色
    listView.setBackgroundResource(0);
    // The inflater must exist before initTopSwitches below, since each header builder inflates
    // through it.
    inflater = LayoutInflater.from(getContext());

    // Headers go in before the uri lookup below and before bindUris sets an adapter; older
    // ListView versions refuse headers added after setAdapter.
    initTopSwitches();

    UriPanelBinder binder = presenter;
    // The binder's redirect gets the names as (packageName, className), while the handler's
    // redirect below gets (className, packageName).
    if (UriPanelBinder.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{packageName, className}, binder, UriPanelBinder.changeQuickRedirect, false, 5277)) {
      PatchProxy.accessDispatchVoid(new Object[]{packageName, className}, binder, UriPanelBinder.changeQuickRedirect, false, 5277);
    } else if (binder.uriHandler != null) {
      UriHandler handler = binder.uriHandler;
      if (UriHandler.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{className, packageName}, handler, UriHandler.changeQuickRedirect, false, 5270)) {
        PatchProxy.accessDispatchVoid(new Object[]{className, packageName}, handler, UriHandler.changeQuickRedirect, false, 5270);
      } else {
        // The handler is given the package name; a null or empty one makes it call the presenter's
        // bindUris with null.
        handler.handleUri(packageName);
      }
    }
  }


  private void initTopSwitches() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5252)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5252);
      return;
    }
    // Call order fixes the order on screen: iceberg, debug view id, connection, host, flight host,
    // then the server-address row.
    listView.addHeaderView(generateIcebergSwitch());
    listView.addHeaderView(generateDebugViewIdSwitch());
    // 更改 host 和连接开关
    listView.addHeaderView(generateConnectionSwitch());
    listView.addHeaderView(generateHostSwitch());
    listView.addHeaderView(generateFlightHostSwitch());
    listView.addHeaderView(generateServerAddrItem());
  }

  private View generateServerAddrItem() {
    // A plain text row rather than a switch; clicks anywhere on the row go to
    // ServerAddressClickListener.
    View serverItem = inflater.inflate(LayoutRes.trip_hplus_tripdebug__textview_item, listView,
        false);
    TextView serverTextView = (TextView) serverItem.findViewById(IdRes.text);
    serverTextView.setText(StringRes.trip_hplus_tripdebug__server_address);
    serverItem.setOnClickListener(new ServerAddressClickListener(this));

    return serverItem;
  }

  private View generateIcebergSwitch() {
    // A redirect that accepts returns the row itself, and the icebergSwitch field is then not set
    // here.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5257))
      return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5257);
    View debugViewIdItem = inflater.inflate(LayoutRes.trip_hplus_tripdebug__checkbox_item,
        listView, false);
    icebergSwitch = (Switch) debugViewIdItem.findViewById(IdRes.debug_switch);
    TextView debugViewIdTextView = (TextView) debugViewIdItem.findViewById(IdRes.debug_text);
    debugViewIdTextView.setText(StringRes.trip_hplus_tripdebug__iceberg_check);
    icebergSwitch.setOnCheckedChangeListener(new IcebergSwitchListener(this));
    return debugViewIdItem;
  }

  private View generateDebugViewIdSwitch() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5256))
      return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5256);
    View debugViewIdItem = inflater.inflate(LayoutRes.trip_hplus_tripdebug__checkbox_item,
        listView, false);
    // Every checkbox_item row holds a debug_switch and a debug_text view; this one keeps its
    // switch in debugViewIdSwitch.
    debugViewIdSwitch = (Switch) debugViewIdItem.findViewById(IdRes.debug_switch);
    TextView debugViewIdTextView = (TextView) debugViewIdItem.findViewById(IdRes.debug_text);
    debugViewIdTextView.setText(StringRes.trip_hplus_tripdebug__debug_view_id_check);
    debugViewIdSwitch.setOnCheckedChangeListener(new DebugViewIdSwitchListener(this));
    return debugViewIdItem;
  }

  private View generateHostSwitch() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5254))
      return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5254);
    // host switch 入口
    FrameLayout wrapper = new FrameLayout(getContext());
    // The row goes inside a new FrameLayout, so the list's header stays the wrapper while the row
    // itself can be shown later through hostSwitchItem's visibility.
    hostSwitchItem = inflater.inflate(LayoutRes.trip_hplus_tripdebug__checkbox_item, listView, false);
    TextView hostSwitchTextView = (TextView) hostSwitchItem.findViewById(IdRes.debug_text);
    hostSwitchTextView.setText(StringRes.trip_hplus_tripdebug__host_switch);
    Switch hostSwitch = (Switch) hostSwitchItem.findViewById(IdRes.debug_switch);
    hostSwitch.setOnCheckedChangeListener(new HostSwitchListener(this));
    wrapper.addView(hostSwitchItem);
    // Hidden after being added, so a freshly built screen shows no host row.
    hostSwitchItem.setVisibility(View.GONE);

    return wrapper;
  }

  private View generateFlightHostSwitch() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5253))
      return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5253);
    FrameLayout wrapper = new FrameLayout(getContext());
    flightHostSwitchItem = inflater.inflate(LayoutRes.trip_hplus_tripdebug__checkbox_item, listView, false);
    TextView flightHostTextView = (TextView) flightHostSwitchItem.findViewById(IdRes.debug_text);
    flightHostTextView.setText(StringRes.trip_hplus_tripdebug__flight_host_switch);
    Switch flightHostSwitch = (Switch) flightHostSwitchItem.findViewById(IdRes.debug_switch);
    flightHostSwitch.setOnCheckedChangeListener(new FlightHostSwitchListener(this));

    wrapper.addView(flightHostSwitchItem);
    // The flight-host row starts hidden in the same way as the host row.
    flightHostSwitchItem.setVisibility(View.GONE);

    return wrapper;
  }

  private View generateConnectionSwitch() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5255))
      return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5255);
    // 更改开发 和连接开关
    View connectionItem = inflater.inflate(LayoutRes.trip_hplus_tripdebug__checkbox_item, listView, false);
    TextView connection = (TextView) connectionItem.findViewById(IdRes.debug_text);
    connection.setText(StringRes.trip_hplus_tripdebug__connection_switch);
    connectionSwitch = (Switch) connectionItem.findViewById(IdRes.debug_switch);
    connectionSwitch.setOnCheckedChangeListener(new ConnectionSwitchListener(this));

    return connectionItem;
  }

  @Override
  public void onStop() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5263)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5263);
      return;
    }
    super.onStop();

    UriPanelBinder binder = presenter;
    // The binder is notified of the stop only through its redirect, with no arguments.
    if (UriPanelBinder.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], binder, UriPanelBinder.changeQuickRedirect, false, 5282)) {
      PatchProxy.accessDispatchVoid(new Object[0], binder, UriPanelBinder.changeQuickRedirect, false, 5282);
    }
  }

  @Override
  public void onResume() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5264)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5264);
      return;
    }
    super.onResume();

    UriPanelBinder binder = presenter;
    // If the binder's redirect takes the resume, the toggle label below is not refreshed.
    if (UriPanelBinder.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], binder, UriPanelBinder.changeQuickRedirect, false, 5283)) {
      PatchProxy.accessDispatchVoid(new Object[0], binder, UriPanelBinder.changeQuickRedirect, false, 5283);
      return;
    }

    // For example, isUriEnabled returning true leads to the "open" toggle text, and false leads to
    // the "close" text.
    final boolean uriEnabled = binder.isUriEnabled();

    // The label is set through the binder's fragment reference, which must be this fragment for
    // this screen to change; the private method is reachable because the call stays inside this
    // class.
    binder.fragment.setTogglePresenterView(uriEnabled);
  }

  /**
   * Keeps the uris and rebuilds the list: the switch headers, then one footer row per uri (its page
   * name and urls); tapping a row goes to UriItemClickListener.
   */
  void bindUris(List<TravelUri> travelUris) {
    // A call before onViewCreated, or with a null uri list, changes nothing.
    if (listView == null || travelUris == null) {
      return;
    }
    for (TravelUri uri : travelUris) {
      // Each uri gets its own inflated row, and its urls are added inside that row's
      // content_layout group.
      View uriView = inflater.inflate(LayoutRes.trip_hplus_tripdebug__uri_layout, listView, false);
      ((TextView) uriView.findViewById(IdRes.pageName)).setText(uri.pageName);
      ViewGroup urls = (ViewGroup) uriView.findViewById(IdRes.content_layout);
      // A uri with null urls still gets a row, showing only its page name.
      if (uri.urls != null) {
        for (String url : uri.urls) {
          TextView urlView = (TextView) inflater.inflate(LayoutRes.trip_hplus_tripdebug__uri_item, urls, false);
          urlView.setText(url);
          urls.addView(urlView);
        }
      }
      // The listener captures this uri, so each row reports its own entry.
      uriView.setOnClickListener(new UriItemClickListener(this, uri));
      listView.addFooterView(uriView);
    }
    // The adapter gets null params, so getCount is 0 and the list shows only headers and footers;
    // the footers are added before it is set, as older ListView versions require.
    listView.setAdapter(new TravelParamAdapter(getContext(), null));
  }

  private void setTogglePresenterView(boolean uriEnabled) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uriEnabled}, this, changeQuickRedirect, false, 5262)) {
      PatchProxy.accessDispatchVoid(new Object[]{uriEnabled}, this, changeQuickRedirect, false, 5262);
      return;
    }
    // With no toggle view there is nothing to update.
    if (abTestToggleView != null) {
      if (uriEnabled) {
        abTestToggleView.setText(getString(StringRes.trip_hplus_tripdebug__abtest_toggle_open));
      } else {
        abTestToggleView.setText(
            getString(StringRes.trip_hplus_tripdebug__abtest_toggle_close));
      }
    }
  }


  /**
   * Lists uri parameters as rows showing name, description and value.
   */
  public static final class TravelParamAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<TravelUri.TravelUriParam> params;
    private Context context;

    public TravelParamAdapter(Context c, List<TravelUri.TravelUriParam> params) {
      this.context = c;
      if (params != null) {
        // The list is copied, so later changes to the caller's list do not show; a null list
        // leaves params null.
        this.params = new ArrayList<TravelUri.TravelUriParam>(params);
      }
    }

    @Override
    public int getCount() {
      if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5273))
        return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5273);
      // A null list counts as empty: null params give 0 rows, and three params give 3.
      return params == null ? 0 : params.size();
    }

    @Override
    public Object getItem(int position) {
      return getParam(position);
    }

    private TravelUri.TravelUriParam getParam(int position) {
      if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 5274))
        return (TravelUri.TravelUriParam) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 5274);
      // Valid only for positions below getCount; with null params the count is 0, so no position
      // is ever requested.
      return params.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Ids are the positions themselves, so they do not follow an entry if the list changes.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 5275))
        return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 5275);
      TravelUri.TravelUriParam param = getParam(position);
      if (convertView == null) {
        // A recycled row is reused; a new gridview_item is inflated only when none is offered.
        convertView = LayoutInflater.from(context).inflate(LayoutRes.trip_hplus_tripdebug__gridview_item,
            parent, false);
      }

      // A null entry skips the text setting, so a recycled row keeps the text it showed before.
      if (param != null) {
        TextView name = (TextView) convertView.findViewById(IdRes.args_name);
        TextView desc = (TextView) convertView.findViewById(IdRes.args_desc);
        TextView value = (TextView) convertView.findViewById(IdRes.args_value);

        name.setText(param.name);
        desc.setText(param.desc);
        value.setText(param.value);
      }
      return convertView;
    }
  }
}
