/*
 * Builds spannable texts in which each user name gets NAME_COLOR through appendName and the rest
 * stays plain. The three builders differ only in how names and comment are joined.
 */
package com.zenverio.goms.kmg.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zenverio.goms.kmg.model.json.ModelSuiPaiComment;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiPraise;

import java.util.List;

/**
 * 随拍的点赞与评论文字，用户名为蓝色：
 * 点赞 "张三、李四等12人"；评论 "张三：内容" 或 "张三 回复 李四：内容"；详情里的回复 "回复 李四：内容"。
 */
public class CommentTextUtils {

    private static final int NAME_COLOR = Color.parseColor("#3C779D");

    /**
     * Shows at most max names and appends the total when more people praised. Example: 12 praises
     * with max 3 gives "A、B、C等12人"; 2 praises with max 3 gives "A、B" with no count. praises must
     * not be null.
     */
    public static CharSequence buildPraiseText(List<ModelSuiPaiPraise> praises, int max) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int count = Math.min(max, praises.size());
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append("、");
            }
            appendName(sb, praises.get(i).getUsername());
        }
        if (praises.size() > count) {
            sb.append("等").append(String.valueOf(praises.size())).append("人");
        }
        return sb;
    }

    public static CharSequence buildCommentText(ModelSuiPaiComment comment) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendName(sb, comment.getUsername());
        // A p_uid above 0 marks the comment as a reply, so the replied-to name is added after the
        // author.
        if (comment.getP_uid() > 0) {
            sb.append(" 回复 ");
            appendName(sb, comment.getP_username());
        }
        // A null comment becomes empty, leaving only the names and the colon.
        sb.append("：").append(GeneralUtils.nullToEmpty(comment.getComment()));
        return sb;
    }

    public static CharSequence buildReplyText(ModelSuiPaiComment comment) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Without a reply target, only the comment text is returned, with no name at all.
        if (comment.getP_uid() > 0) {
            sb.append("回复 ");
            appendName(sb, comment.getP_username());
            sb.append("：");
        }
        sb.append(GeneralUtils.nullToEmpty(comment.getComment()));
        return sb;
    }

    private static void appendName(SpannableStringBuilder sb, String name) {
        int start = sb.length();
        sb.append(GeneralUtils.nullToEmpty(name));
        // The span covers only the characters just added. EXCLUSIVE_EXCLUSIVE keeps later appended
        // text from taking the colour, and a null name gives an empty span.
        sb.setSpan(new ForegroundColorSpan(NAME_COLOR), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
