/*
 * Renders one reply as a single text line "creator@parent:content", with the two names and both
 * separators colored. A missing name falls back to a placeholder, so the line always has both name
 * parts.
 */
package net.nordazo.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.nordazo.common.utils.StringUtils;
import net.nordazo.publish.R;
import net.nordazo.publish.bean.VideoCommentListBean;

public class ChildCommentAdapter extends BaseQuickAdapter<VideoCommentListBean.CommentEntityListBean, BaseViewHolder> {

    private Context context;

    public ChildCommentAdapter(Context context, @Nullable List<VideoCommentListBean.CommentEntityListBean> data) {
        super(R.layout.item_tv_ugc_comment, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentListBean.CommentEntityListBean item) {
        // Placeholders apply when a name is null or empty per StringUtils.isEmpty, so the span
        // length below always matches the names actually written into the text.
        String creatorName = "未知用户";
        String parentName = "未知用户";
        if (!StringUtils.isEmpty(item.getCreatorName())) {
            creatorName = item.getCreatorName();
        }
        if (!StringUtils.isEmpty(item.getParentName())) {
            parentName = item.getParentName();
        }
        String text = creatorName + "@" + parentName + ":" + item.getContent();
        SpannableString spannableString = new SpannableString(text);
        // The span end counts both names plus the "@" and ":" characters. For creator "Li" and
        // parent "Wu", the text is "Li@Wu:hi" and indices 0 to 6 get the color #1E95F5, so only
        // the content keeps the default color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1E95F5")), 0,
                creatorName.length() + parentName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_comment_content, spannableString);
    }
}
