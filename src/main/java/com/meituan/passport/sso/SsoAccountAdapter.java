/*
 * Feeds a list view with one row per SSOInfo, showing the account's user name, its mobile number
 * and the icon of the app whose package the info names. ssoInfos is public and must be set before
 * the list asks for its count, because getCount, getInfo and getView read it directly. Rows are
 * recycled through convertView. A newly inflated row gets its selection mark tinted once, and each
 * row with a user name then has its text and a rounded copy of the app icon filled in.
 */
package com.meituan.passport.sso;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.PassportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class SsoAccountAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Assigned from outside; this class never calls notifyDataSetChanged, so it does not announce
     * changes to the list.
     */
    public List<SSOInfo> ssoInfos;

    public SsoAccountAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4231) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4231)).intValue() : ssoInfos.size();
    }

    public final SSOInfo getInfo(int position) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4232) ? (SSOInfo) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4232) : ssoInfos.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getInfo(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id keeps its meaning only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4233)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4233);
        }
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.passport_dialog_sso, parent, false);
            AppCompatImageView selected = (AppCompatImageView) view.findViewById(R.id.passport_sso_selected);
            // The tint is applied only when a row is inflated, and recycled rows keep the tint
            // they received then.
            selected.setSupportBackgroundTintList(ColorStateList.valueOf(PassportUtils.getAccentColor(context)));
        }
        final String userName = ssoInfos.get(position).getSSOUserName();
        // getAppIcon must return a BitmapDrawable here, or the cast throws ClassCastException.
        final Bitmap bitmap = ((BitmapDrawable)PassportUtils.getAppIcon(context,ssoInfos.get(position).packagename)).getBitmap();
        // Text and icon are set only when the user name is non-empty.
        if(!TextUtils.isEmpty(userName)){
            ((TextView) view.findViewById(R.id.passport_sso_name)).setText(userName);
            ((TextView) view.findViewById(R.id.passport_sso_phonenumber)).setText(ssoInfos.get(position).mobile);
            ImageView imageView = (ImageView) view.findViewById(R.id.passport_sso_icon);
            // The corner radius is a fifth of the icon width, so a 100-pixel icon gets 20-pixel
            // corners; integer division drops the remainder, so a 96-pixel icon gets 19.
            int radius = bitmap.getWidth() / 5;
            Bitmap roundBitmap;
            // PatchProxy can take over the rounding through PassportUtils.patchRedirect, and its
            // bitmap is then used in place of the local drawing.
            if (PassportUtils.patchRedirect != null && PatchProxy.isSupport(new Object[]{bitmap, new Integer(radius), new Integer(0)}, null, PassportUtils.patchRedirect, true, 2690)) {
                roundBitmap = (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, new Integer(radius), new Integer(0)}, null, PassportUtils.patchRedirect, true, 2690);
            } else {
                // Clip the icon to a rounded rectangle
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // CLAMP repeats edge pixels beyond the bitmap, but the rectangle drawn matches the
                // bitmap size, so only the corners are cut away.
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                if (roundBitmap != null) {
                    // The new ARGB_8888 bitmap starts transparent, so the pixels outside the
                    // rounded rectangle stay clear.
                    new Canvas(roundBitmap).drawRoundRect(new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
                }
            }
            imageView.setImageBitmap(roundBitmap);
        }

        return view;
    }
}
