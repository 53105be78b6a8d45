/*
 * Opens admin web pages for one content item by building a URL and passing it with the context to
 * UrlScheme.toUrl. Each fixed-type method hard-codes a type query value and appends the given id
 * as is, while manageWap builds the whole query from a JSON object. The two comment-privacy
 * methods target the userCommentPrivacy path instead of wapManage.
 */
package net.duohuo.magappx.common.comp.share;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

import net.duohuo.magappx.UrlScheme;

public class ManageComp {

    public static void manageUser(Context context,String userId){
        UrlScheme.toUrl(context,"https://app.example//mag/circle/v1/adminCircle/wapManage?type=user&user_id="+userId);
    }

    public static void manageShow(Context context,String contentId){
        UrlScheme.toUrl(context,"https://app.example//mag/circle/v1/adminCircle/wapManage?type=show&content_id="+contentId);
    }

    public static void managePunchCard(Context context,String contentId){
        UrlScheme.toUrl(context,"https://app.example//mag/circle/v1/adminCircle/wapManage?type=punchCard&content_id="+contentId);
    }

    public static void manageThread(Context context,String tid){
        UrlScheme.toUrl(context,"https://app.example//mag/circle/v1/adminCircle/wapManage?type=thread&tid="+tid);
    }

    //打开资讯管理
    public static void manageInfo(Context context,String infoId){
        UrlScheme.toUrl(context,"https://app.example//mag/circle/v1/adminCircle/wapManage?type=info&info_id="+infoId);
    }

    /**
     * Builds the query from the map's entries in key iteration order, each followed by "&". For
     * example, {type: user, user_id: 5} gives "...wapManage?type=user&user_id=5&". A null or empty
     * map opens the bare path with no "?".
     */
    public static void manageWap(Context context,JSONObject param){
        StringBuilder url = new StringBuilder("https://app.example//mag/circle/v1/adminCircle/wapManage");
        if(param!=null&&param.size()>0){
            url.append("?");
            Set<String> keys = param.keySet();
            for(String key:keys){
                url.append(key).append("=").append(param.get(key)).append("&");
            }
        }
        UrlScheme.toUrl(context,url.toString());
    }

    /**
     * Sends both the parent content id and the comment id, so the page can find the comment inside
     * its content.
     */
    public static void manageComment(Context context, String contentId, String commentId) {
        UrlScheme.toUrl(context,"https://app.example//mag/circle/v1/adminCircle/wapManage?type=comment&content_id="+contentId+"&comment_id="+commentId);
    }

    /**
     * Uses type=show on the privacy path; manageThreadComment below differs only in sending
     * type=thread.
     */
    public static void manageShowComment(Context context, String contentId) {
        UrlScheme.toUrl(context,"https://app.example/mag/circle/v1/show/userCommentPrivacy?type=show&content_id="+contentId);
    }

    public static void manageThreadComment(Context context, String contentId) {
        UrlScheme.toUrl(context,"https://app.example/mag/circle/v1/show/userCommentPrivacy?type=thread&content_id="+contentId);
    }



}
