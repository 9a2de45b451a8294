/*
 * Shows one travel uri as a single scrollable block: its page name and urls, its necessary and
 * selectable query parameters, and an editable url with a button that launches it. newInstance
 * puts the uri into the arguments bundle as a Serializable, onCreate reads it back, and
 * onViewCreated finds the pull-to-refresh list and calls showTravelUri. All content is built into
 * one LinearLayout that becomes the list's header view, while the list itself gets no adapter. No
 * refresh listener is set on this screen's list.
 */
package com.meituan.tripdebug.uri;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.TripDebugFragment.TravelParamAdapter;
import com.meituan.tripdebug.TripUtils;
import com.meituan.tripdebug.bean.TravelUri;
import com.meituan.tripdebug.resources.IdRes;
import com.meituan.tripdebug.resources.LayoutRes;
import com.meituan.tripdebug.resources.StringRes;

public final class UriDetailFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The uri travels in the arguments bundle, so it is restored with the fragment after
     * recreation. The key must match the one read in onCreate.
     */
    public static UriDetailFragment newInstance(TravelUri uri) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, 5241)) {
            return (UriDetailFragment) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, 5241);
        } else {
            UriDetailFragment f = new UriDetailFragment();
            Bundle b = new Bundle();
            b.putSerializable("travelUri", uri);
            f.setArguments(b);
            return f;
        }
    }

    private TravelUri travelUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5242)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5242);
        } else {
            super.onCreate(savedInstanceState);
            // Without arguments, travelUri stays null and showTravelUri builds no header.
            if (getArguments() != null) {
                travelUri = (TravelUri) getArguments().getSerializable("travelUri");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5243)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5243);
        } else {
            // Reuses the list screen's layout; onViewCreated looks up the list by IdRes.listview
            // inside it.
            return inflater.inflate(LayoutRes.trip_hplus_tripdebug__dev_mode_content_fragment, container, false);
        }
    }

    private PullToRefreshListView refreshListView;
    private ListView listView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5244)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5244);
        } else {
            super.onViewCreated(view, savedInstanceState);
            refreshListView = (PullToRefreshListView) view.findViewById(IdRes.listview);
            // getRefreshableView returns the inner ListView that actually holds the header.
            listView = (ListView) refreshListView.getRefreshableView();
            showTravelUri();
        }
    }

    private void showTravelUri() {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5245)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5245);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            if (travelUri != null) {
                LinearLayout contentLayout = new LinearLayout(getContext());
                contentLayout.setOrientation(LinearLayout.VERTICAL);

                View uriView = layoutInflater.inflate(LayoutRes.trip_hplus_tripdebug__uri_layout, contentLayout, false);
                // The more control of the shared row layout is hidden, since this screen already
                // shows the full entry.
                uriView.findViewById(IdRes.more).setVisibility(View.GONE);
                TextView pageName = (TextView) uriView.findViewById(IdRes.pageName);
                pageName.setText(travelUri.pageName);
                LinearLayout layout = (LinearLayout) uriView.findViewById(IdRes.content_layout);
                // One text row is inflated per url, in list order, into the row's content layout.
                for (String url : travelUri.urls) {
                    TextView uriItem = (TextView) layoutInflater.inflate(LayoutRes.trip_hplus_tripdebug__uri_item, layout, false);
                    uriItem.setText(url);
                    layout.addView(uriItem);
                }
                contentLayout.addView(uriView);

                // Each parameter block is added only when its list is non-empty, so an entry with
                // no necessary parameters shows no empty titled section.
                if (!TripUtils.isListEmpty(travelUri.necessaryQuerys)) {
                    View argsView = layoutInflater.inflate(LayoutRes.trip_hplus_tripdebug__args_layout, contentLayout, false);
                    LinearLayout argsLayout = (LinearLayout) argsView.findViewById(IdRes.args_content);
                    // The adapter only builds the parameter rows and is never attached to a list.
                    // Each row is created with a null convertView and added directly.
                    TravelParamAdapter necessaryAdapter = new TravelParamAdapter(getContext(), travelUri.necessaryQuerys);
                    for (int i = 0; i < necessaryAdapter.getCount(); i++) {
                        View view = necessaryAdapter.getView(i, null, argsLayout);
                        argsLayout.addView(view);
                    }
                    TextView titleView = (TextView) argsView.findViewById(IdRes.title);
                    titleView.setText(getString(StringRes.trip_hplus_tripdebug__necessary_args));
                    contentLayout.addView(argsView);
                }

                // Built the same way as the necessary block, but titled with the
                // selectable-arguments string.
                if (!TripUtils.isListEmpty(travelUri.selectableQuerys)) {
                    View argsView = layoutInflater.inflate(LayoutRes.trip_hplus_tripdebug__args_layout, contentLayout, false);
                    LinearLayout argsLayout = (LinearLayout) argsView.findViewById(IdRes.args_content);
                    TravelParamAdapter selectAdapter = new TravelParamAdapter(getContext(), travelUri.selectableQuerys);
                    for (int i = 0; i < selectAdapter.getCount(); i++) {
                        View view = selectAdapter.getView(i, null, argsLayout);
                        argsLayout.addView(view);
                    }
                    TextView titleView = (TextView) argsView.findViewById(IdRes.title);
                    titleView.setText(getString(StringRes.trip_hplus_tripdebug__select_args));
                    contentLayout.addView(argsView);
                }

                View testView = layoutInflater.inflate(LayoutRes.trip_hplus_tripdebug__test_page_item, contentLayout, false);
                final EditText text = (EditText) testView.findViewById(IdRes.text_uri);
                // Prefills the field with the first url, or with the hint string when there are no
                // urls.
                String urlText = !TripUtils.isListEmpty(travelUri.urls) ? travelUri.urls.get(0)
                        : getString(StringRes.trip_hplus_tripdebug__dialog_edit_hint);
                text.setText(urlText);
                // Puts the cursor after the text, e.g. at 24 for a 24-character url; an empty
                // string puts it at 0.
                text.setSelection(!TextUtils.isEmpty(urlText) ? urlText.length() : 0);
                Button testBtn = (Button) testView.findViewById(IdRes.test);
                testBtn.setOnClickListener(new View.OnClickListener() {

                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5225)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5225);
                        } else {
                            // The text is read at click time, so edits made in the field are what
                            // gets launched.
                            String url = text.getText().toString();
                            // Only data is set, with no action or component, so the system picks
                            // an activity whose filter matches the uri. If none matches,
                            // startActivity throws and the exception message is shown as a short
                            // toast.
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                contentLayout.addView(testView);
                // On older platforms a header must be added before setAdapter, so this call
                // precedes the setAdapter call below.
                listView.addHeaderView(contentLayout);
            }
        }

        ListView listView = this.listView;
        new ListViewOnScrollerListener().setOnScrollerListener(listView);

        // When a header is present, ListView wraps even a null adapter, so the list shows just
        // that header. Without travelUri the list stays empty.
        listView.setAdapter(null);
    }
}
