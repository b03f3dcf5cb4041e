/*
 * Shows a list dialog of four share targets built from the SHARE_MODELS table. When a row is
 * tapped, it passes the fields stored by newInstance to ShareUtils.share together with the
 * platform name at the same index. Build instances only through newInstance, because the click
 * handler reads the title, desc, imagePath and shareUrl back from getArguments.
 */
package com.dorrara.fusion.yl.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrara.fusion.yl.R;
import com.dorrara.fusion.yl.model.ShareModel;
import com.dorrara.fusion.yl.utils.ShareUtils;

public class ShareDialog extends DialogFragment {

    /**
     * Index i here must match SHARE_MODELS[i], because the tapped row position picks the platform
     * name. Reorder both arrays together.
     */
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "SinaWeibo"};
    private static final ShareModel[] SHARE_MODELS = {
            new ShareModel(R.drawable.share_wechat, "微信"),
            new ShareModel(R.drawable.share_wechat_moments, "朋友圈"),
            new ShareModel(R.drawable.share_qq, "QQ"),
            new ShareModel(R.drawable.share_sina_weibo, "微博")};

    public static ShareDialog newInstance(String shareUrl, int shareType, String title, String desc, String imagePath) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putString("shareUrl", shareUrl);
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("imagePath", imagePath);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // simple_list_item_1 is a single TextView, so the cast holds. The text that comes from
        // ShareModel.toString is replaced by the share title, and the icon is drawn to the left of
        // it.
        ArrayAdapter<ShareModel> adapter = new ArrayAdapter<ShareModel>(getActivity(), android.R.layout.simple_list_item_1, SHARE_MODELS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getShareTitle());
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getIcon(), 0, 0, 0);
                return view;
            }
        };
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.share).setAdapter(adapter, (dialog, which) -> {
            // For example, tapping row 2 sends platform "QQ" with the stored title, desc,
            // imagePath and shareUrl, and an empty string in the third position.
            Bundle args = getArguments();
            ShareUtils.share(args.getString("title"), args.getString("desc"), "", args.getString("imagePath"),
                    PLATFORMS[which], args.getString("shareUrl"), null);
        }).create();
    }
}
