/*
 * Builds and reads the bank-card form. renderBankInfoSections inflates one section view per inner
 * FactorInfo list into bankinfo_container and picks an item view for each factor.
 * getBankInfoValues later walks that same container and collects each item's value into a map. The
 * item factory, item creator and edit-text listener are static: they are used by one render and
 * then cleared, so they must be set again before each render. cardBinQueried and submitDisabled
 * link the card-number watcher to the submit button, and renderReadOnlyBankInfo fills a separate
 * container with key/value rows.
 */
package com.meituan.android.pay.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.FactorInfo;
import com.meituan.android.pay.model.request.CardBinRequest;
import com.meituan.android.pay.widget.BankCardNumEditText;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;
import com.meituan.android.pay.widget.bankinfoitem.BankCardExpireItem;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoBaseItem;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoInputItem;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoSelectItem;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BankInfoViewHelper {

    // 动态分配给输入框的 id 起点
    private static int baseEditTextId = 0x00ff0010;

    /**
     * Read by the card-number watcher only after a card bin lookup has been sent; while it is
     * true, entering 12 or more characters still leaves submit disabled.
     */
    public static boolean submitDisabled = false;

    /**
     * Set when the 6-character card bin lookup is sent and cleared when the input drops below 6.
     * This gives one lookup per 6-character prefix, and because the flag is static, every watcher
     * shares it.
     */
    static boolean cardBinQueried = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Given to created items that have no edit-text listener of their own; null after any render
     * until set again.
     */
    private static EditTextWithClearAndHelpButton.EditTextListener editTextListener;

    /**
     * Builds card-number rows for factors without a cardbinUrl; when it is null, a plain
     * BankInfoInputItem is used instead.
     */
    private static BankInfoItemFactory itemFactory;

    /**
     * Builds factorType 3 rows; when it is null, those factors get no row.
     */
    private static BankInfoItemCreator bankInfoListener;

    public static void setBankInfoListener(
            BankInfoItemCreator bankInfoListener) {
        BankInfoViewHelper.bankInfoListener = bankInfoListener;
    }

    public static void setEditTextListener(
            EditTextWithClearAndHelpButton.EditTextListener editTextListener) {
        BankInfoViewHelper.editTextListener = editTextListener;
    }

    /**
     * Passes no camera flag, no camera listener and no card bin callback, so the 6-character
     * lookup never fires for rows rendered this way.
     */
    public static void renderBankInfo(View view, Context context, List<List<FactorInfo>> bankInfoList) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, context, bankInfoList}, null,
                changeQuickRedirect, true, 4402)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, context, bankInfoList}, null, changeQuickRedirect, true,
                    4402);
            return;
        }
        renderBankInfoSections(view, context, bankInfoList, false, null, null);
    }

    /**
     * Factors that have a cardbinUrl become the card-number input with its watcher; all others go
     * through createEditableFactorItem, and null items are skipped. When ListUtils.isListEmpty
     * reports the list empty, the method returns before the container is cleared, so rows from an
     * earlier render stay on screen.
     */
    public static void renderBankInfoSections(View view, Context context, List<List<FactorInfo>> bankInfoList,
                                              boolean cameraFlag,
                                              EditTextWithClearAndHelpButton.OnHelpButtonClickListener cameraClickListener,
                                              RequestCallback cardBinCallback) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{view, context, bankInfoList, cameraFlag, cameraClickListener, cardBinCallback},
                        null, changeQuickRedirect, true, 4403)) {
            PatchProxy
                    .accessDispatchVoid(
                            new Object[]{view, context, bankInfoList, cameraFlag, cameraClickListener, cardBinCallback},
                            null, changeQuickRedirect, true, 4403);
            return;
        }
        if (ListUtils.isListEmpty(bankInfoList)) {
            return;
        }
        ViewGroup sectionsLayout = (ViewGroup) view.findViewById(R.id.bankinfo_container);
        sectionsLayout.removeAllViews();

        for (int sectionIndex = 0, size = bankInfoList.size(); sectionIndex < size; sectionIndex++) {
            LinearLayout sectionLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.mpay__bankinfo_section, null);
            LinearLayout sectionContentLayout = (LinearLayout) sectionLayout.findViewById(R.id.container);

            List<FactorInfo> sectionInfo = bankInfoList.get(sectionIndex);
            for (int i = 0, itemSize = sectionInfo.size(); i < itemSize; i++) {
                BankInfoBaseItem item = null;
                final FactorInfo factorInfo = sectionInfo.get(i);
                if (!TextUtils.isEmpty(factorInfo.cardbinUrl)) {
                    item = (BankInfoInputItem) createInputItem(context, view, factorInfo, cameraFlag,
                            cameraClickListener, cardBinCallback);
                } else {
                    // Ids are spaced 20 per section, e.g. section 1, item 3 gets 0x00ff0010 + 20 +
                    // 3 = 0x00ff0027. They stay distinct only while each section holds at most 20
                    // items.
                    int editTextId = baseEditTextId + sectionIndex * 20 + i;
                    item = createEditableFactorItem(context, factorInfo, editTextId);
                }
                if (item == null) {
                    continue;
                }
                // add currentItem to View
                if (!factorInfo.isEditable()) {
                    // The add happens only when isEditable() is false; the divider settings below
                    // still run on items that were not added.
                    sectionContentLayout.addView(item);
                }

                // up divider
                if (i > 0 && !TextUtils.isEmpty(sectionInfo.get(i - 1).getFootTip())) {
                    // An item shows its top divider when the item before it in the same section
                    // has a foot tip.
                    item.getDividerUp().setVisibility(View.VISIBLE);
                }
                // last item without foot tip, no down divider
                if (i == itemSize - 1 && TextUtils.isEmpty(factorInfo.getFootTip())) {
                    item.getDividerDown().setVisibility(View.GONE);
                }

                // last item of the last section with foot tip, no section down divider
                if (sectionIndex == bankInfoList.size() - 1 && i == sectionInfo.size() - 1 && !TextUtils.isEmpty(
                        sectionInfo.get(i).getFootTip())) {
                    sectionLayout.findViewById(R.id.section_down_divider).setVisibility(View.GONE);
                }
            }
            // Sections after the first get a 15dp top margin. Each section is inserted at its own
            // index, so on-screen order follows bankInfoList.
            LinearLayout.LayoutParams paramsWrapContent = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (sectionIndex != 0) {
                paramsWrapContent.setMargins(0, DisplayUtils.dip2px(context.getApplicationContext(), 15), 0, 0);
            }
            sectionsLayout.addView(sectionLayout, sectionIndex, paramsWrapContent);
        }
        // The three static hooks are dropped once every section is built, so a later render
        // without fresh setter calls uses none of them.
        destroyAfterRenderViews();
    }

    private static BankInfoInputItem createInputItem(final Context context, final View view,
                                                     final FactorInfo factorInfo, boolean cameraFlag,
                                                     EditTextWithClearAndHelpButton.OnHelpButtonClickListener cameraClickListener,
                                                     final RequestCallback cardbinCallback) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{context, view, factorInfo, cameraFlag, cameraClickListener, cardbinCallback},
                        null, changeQuickRedirect, true, 4410)) {
            return (BankInfoInputItem) PatchProxy
                    .accessDispatch(
                            new Object[]{context, view, factorInfo, cameraFlag, cameraClickListener, cardbinCallback},
                            null, changeQuickRedirect, true, 4410);
        }
        // 卡bin号的edittext，设置监听
        BankInfoInputItem bankNoItem;

        // The bank tips view is hidden each time a card-number row is created, before any lookup
        // result.
        view.findViewById(R.id.bank_tips).setVisibility(View.INVISIBLE);
        final Button submitButton = (Button) view.findViewById(R.id.submit_button);
        // The camera icon and its click listener are attached only when cameraFlag is set and the
        // device reports a camera feature; otherwise a plain input row is built.
        if (cameraFlag
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.mpay__camera);
            bankNoItem = new BankInfoInputItem(context, factorInfo, drawable, cameraClickListener);
        } else {
            bankNoItem = new BankInfoInputItem(context, factorInfo);
        }
        bankNoItem.setAfterTextChangedListener(new BankCardNumEditText.AfterTextChangedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAfterTextChanged(String contant) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{contant}, this,
                        changeQuickRedirect, false, 4371)) {
                    PatchProxy.accessDispatchVoid(new Object[]{contant}, this, changeQuickRedirect, false,
                            4371);
                    return;
                }
                // Trace while typing a number: at 6 characters, one CardBinRequest with those
                // characters is enqueued if a callback exists. Further characters do not resend,
                // because cardBinQueried stays true. Deleting back to 5 hides bank_tips and clears
                // the flag, so the next 6-character prefix queries again.
                if (contant.length() == 6 && !cardBinQueried && cardbinCallback != null) {
                    new CardBinRequest(factorInfo.cardbinUrl, contant).enqueue(cardbinCallback, 0);
                    cardBinQueried = true;
                }

                if (contant.length() < 6) {
                    hideBankTips(view);
                    cardBinQueried = false;
                }

                // 输入满12位后才可提交；查询过卡bin时还要看 submitDisabled
                if (contant.length() >= 12) {
                    // With a lookup sent, submitDisabled decides; with none, for example when no
                    // callback was given, 12 characters always enable submit.
                    if (cardBinQueried) {
                        submitButton.setEnabled(!submitDisabled);
                    } else {
                        submitButton.setEnabled(true);
                    }
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        return bankNoItem;
    }

    private static void hideBankTips(View view) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{view}, null, changeQuickRedirect, true, 4411)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, null, changeQuickRedirect, true, 4411);
            return;
        }
        // A null view is ignored.
        if (view != null) {
            view.findViewById(R.id.bank_tips).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 可编辑类型的factor创建item view。
     */
    private static BankInfoBaseItem createEditableFactorItem(Context context, FactorInfo factorInfo, int id) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{context, factorInfo, id}, null, changeQuickRedirect, true, 4401)) {
            return (BankInfoBaseItem) PatchProxy
                    .accessDispatch(new Object[]{context, factorInfo, id}, null, changeQuickRedirect, true, 4401);
        }
        // factorType 1 is editable, 2 is a selection and 3 is delegated to bankInfoListener. Any
        // other type, or type 3 with no listener, leaves item null, and no row is created.
        boolean isEditable = factorInfo.factorType == 1;
        BankInfoBaseItem item = null;
        if (isEditable) {
            if (factorInfo.isBankcardNoFactor()) {
                // For card-number factors, the registered itemFactory takes precedence over the
                // default input row.
                if (itemFactory != null) {
                    item = itemFactory.createItem(factorInfo);
                } else {
                    item = new BankInfoInputItem(context, factorInfo);
                }
            } else if (factorInfo.isBankcardExpireFactor()) {
                item = new BankCardExpireItem(context, factorInfo);
            } else {
                item = new BankInfoBaseItem(context, factorInfo);
            }
        } else if (factorInfo.factorType == 2) {
            item = new BankInfoSelectItem(context, factorInfo);
        } else if (factorInfo.factorType == 3) {
            if (bankInfoListener != null) {
                item = bankInfoListener.createItem(factorInfo);
            }
        }
        if (item == null) {
            return null;
        }
        // Every created item gets the computed id. Items without a listener get the shared
        // editTextListener, which may be null if no setter call followed the last render.
        item.setContentEditTextId(id);
        if (item.getEditTextListener() == null) {
            item.setEditTextListener(editTextListener);
        }
        return item;
    }

    private static void destroyAfterRenderViews() {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[0], null, changeQuickRedirect, true, 4409)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 4409);
            return;
        }
        // Called at the end of each section render; all three hooks go back to null together.
        itemFactory = null;
        bankInfoListener = null;
        editTextListener = null;
    }

    /**
     * 返回用户可编辑的factor
     */
    public static List<FactorInfo> getVisibleBankInfos(List<List<FactorInfo>> sections) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{sections}, null, changeQuickRedirect, true, 4404)) {
            return (List<FactorInfo>) PatchProxy
                    .accessDispatch(new Object[]{sections}, null, changeQuickRedirect, true, 4404);
        }
        List<FactorInfo> visibleFactors = new ArrayList<>();
        // When ListUtils.isListEmpty reports no sections, the result is null rather than an empty
        // list, so callers must check for null. Otherwise factors come out section by section in
        // item order, and only those whose isEditable() is true are kept.
        if (ListUtils.isListEmpty(sections)) {
            return null;
        }
        for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
            List<FactorInfo> section = sections.get(sectionIndex);
            for (FactorInfo currentInfo : section) {
                if (currentInfo.isEditable()) {
                    visibleFactors.add(currentInfo);
                }
            }
        }
        return visibleFactors;
    }

    public static void renderReadOnlyBankInfo(View view, List<FactorInfo> readOnlyInfo, Context context) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{view, readOnlyInfo, context}, null, changeQuickRedirect, true, 4405)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{view, readOnlyInfo, context}, null, changeQuickRedirect, true,
                            4405);
            return;
        }
        LinearLayout readonlyLayout = (LinearLayout) view.findViewById(R.id.read_only_bankinfo_container);
        // The container is cleared before the empty check, so an empty list leaves it empty and
        // hidden.
        readonlyLayout.removeAllViews();
        if (ListUtils.isListEmpty(readOnlyInfo)) {
            readonlyLayout.setVisibility(View.GONE);
            return;
        } else {
            readonlyLayout.setVisibility(View.VISIBLE);
        }

        for (int itemIndex = 0; itemIndex < readOnlyInfo.size(); itemIndex++) {
            ViewGroup item = createBankItem(readOnlyInfo.get(itemIndex), context);
            // Each row's tag is its factorKey, which findViewWithTag can match.
            item.setTag(readOnlyInfo.get(itemIndex).factorKey);
            readonlyLayout.addView(item);
        }
    }

    private static ViewGroup createBankItem(FactorInfo bankInfo, Context context) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{bankInfo, context}, null, changeQuickRedirect, true, 4406)) {
            return (ViewGroup) PatchProxy
                    .accessDispatch(new Object[]{bankInfo, context}, null, changeQuickRedirect, true, 4406);
        }
        ViewGroup item = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mpay__readonly_bankinfo_item, null);
        TextView keyView = (TextView) item.findViewById(R.id.readonly_key);
        TextView valueView = (TextView) item.findViewById(R.id.readonly_value);
        // The key is set only when factorDisplay exists and has a name, and the value only when it
        // is non-empty; otherwise the inflated layout's own text stays.
        if (bankInfo.factorDisplay != null && !TextUtils.isEmpty(bankInfo.factorDisplay.factorName)) {
            keyView.setText(bankInfo.factorDisplay.factorName);
        }
        if (!TextUtils.isEmpty(bankInfo.factorValue)) {
            String finalValue = bankInfo.factorValue;
            // Card-number values are shown in groups of four through strip.
            if (bankInfo.isBankcardNoFactor()) {
                finalValue = strip(finalValue);
            }
            valueView.setText(finalValue);
        }
        return item;
    }

    /**
     * 将4356123423423123类型的字符串改成4356 1234 2342 3123
     */
    private static String strip(String bankcardNo) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{bankcardNo}, null, changeQuickRedirect, true, 4407)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bankcardNo}, null, changeQuickRedirect, true, 4407);
        }
        StringBuilder stripStr = new StringBuilder();
        for (int i = 0; i < bankcardNo.length(); i++) {
            stripStr.append(bankcardNo.charAt(i));
            // A space follows every fourth character, including the last one. So 4356123423423123
            // becomes "4356 1234 2342 3123 " with a trailing space, and "435612" becomes "4356
            // 12".
            if ((i + 1) % 4 == 0) {
                stripStr.append(" ");
            }
        }
        return stripStr.toString();
    }

    /**
     * Supplies rows for factorType 3; register it through setBankInfoListener before each render.
     */
    public interface BankInfoItemCreator {

        BankInfoBaseItem createItem(FactorInfo info);
    }

    /**
     * Supplies card-number input rows for factors without a cardbinUrl; register it through
     * setItemFactory before each render.
     */
    public interface BankInfoItemFactory {

        BankInfoInputItem createItem(FactorInfo info);
    }

    public static void setItemFactory(BankInfoItemFactory itemFactory) {
        BankInfoViewHelper.itemFactory = itemFactory;
    }

    /**
     * Walks the bankinfo_container built by renderBankInfoSections and treats each section's child
     * at index 1 as its item container. Every BankInfoBaseItem found there writes its entries into
     * one shared map. Only items that were actually added to a section are read, so factors
     * skipped at render contribute nothing.
     */
    public static Map<Object, Object> getBankInfoValues(View realWrapper) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{realWrapper}, null, changeQuickRedirect,
                true, 4408)) {
            return (Map<Object, Object>) PatchProxy
                    .accessDispatch(new Object[]{realWrapper}, null, changeQuickRedirect, true, 4408);
        }
        Map<Object, Object> valueMap = new HashMap<>();
        ViewGroup fullLayout = (ViewGroup) realWrapper.findViewById(R.id.bankinfo_container);
        int sectionCount = fullLayout.getChildCount();
        for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
            ViewGroup sectionLayout = (ViewGroup) fullLayout.getChildAt(sectionIndex);
            ViewGroup sectionContainer = (ViewGroup) sectionLayout.getChildAt(1);
            int itemCount = sectionContainer.getChildCount();
            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                View itemView = sectionContainer.getChildAt(itemIndex);
                if (itemView instanceof BankInfoBaseItem) {
                    ((BankInfoBaseItem) itemView).fillValue(valueMap);
                }
            }
        }
        return valueMap;
    }
}
