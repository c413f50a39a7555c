/*
 * Keeps the editable image slots for a node: up to two entries, where a trailing entry flagged
 * empty acts as the add-image placeholder. Adds go in front of the placeholder, deletes are
 * recorded so getDeleteImageList and getImageChangedMsg can report them, and getDisplayImageList
 * tops the list up with a placeholder when there is room. All methods work on the same imageList
 * instance, which setImageList replaces outright.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.util.GsonHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于节点编辑图片
 */


public class NodeEditImageModel {
     /**
      * Ordered image entries; at most one placeholder, normally in the last position.
      */
     private ArrayList<NodeImageItemModel> imageList;

    /**
     * The cap counts the placeholder too, so two real images leave no room for one.
     */
    final int MAX_IMAGE_COUNT = 2;

    //删除的图片列表
    private ArrayList<NodeImageItemModel> mDeletedImageList;

    public NodeEditImageModel() {
        imageList = new ArrayList();
    }

    public void setImageList(ArrayList<NodeImageItemModel> imageList) {
        this.imageList = imageList;
    }

    /**
     * Matches by reference (==), not equals, so only the exact instance taken from this list is
     * removed.
     */
    public void deleteImage(NodeImageItemModel deleteImageModel) {
        // The loop breaks right after removing, because going on iterating a list changed inside a
        // for-each would throw ConcurrentModificationException.
        for (NodeImageItemModel model : imageList) {
            if (model == deleteImageModel) {
                // The deleted list is created lazily, so it stays null until the first successful
                // delete.
                if (mDeletedImageList == null)
                    mDeletedImageList = new ArrayList<>();
                mDeletedImageList.add(deleteImageModel);
                imageList.remove(model);
                break;
            }
        }

        // Restores the placeholder after a delete; for example [a, b] minus a gives [b], then size
        // 1 is below 2 and b is real, so it becomes [b, placeholder].
        if (imageList.size() < MAX_IMAGE_COUNT && !imageList.get(imageList.size() - 1).isEmpty()) {
            NodeImageItemModel placeHolder = new NodeImageItemModel();
            placeHolder.setEmpty(true);
            imageList.add(placeHolder);
        }

    }

    /**
     * The new image goes just before the last entry, which is taken to be the placeholder; an
     * empty list inserts at index 0.
     */
    public void onAddImage(NodeImageItemModel model) {
        int index = 0;
        if (imageList.size() > 0) {
            index = imageList.size() - 1;
        }

        //插入到占位符前面
        imageList.add(index, model);
        // Trace: [p] becomes [m1, p], size 2, kept; adding m2 gives [m1, m2, p], size 3, and the
        // entry equal to the last one is removed, leaving the two images.
        if (imageList.size() > MAX_IMAGE_COUNT) {
            imageList.remove(imageList.get(imageList.size() - 1));
        }
    }

    /**
     * Returns null, not an empty list, when nothing was deleted; otherwise the URLs come in
     * deletion order.
     */
    public List<String> getDeleteImageList() {
        if (mDeletedImageList == null)
            return null;
        List<String> result = new ArrayList<>();
        for (NodeImageItemModel model : mDeletedImageList) {
            result.add(model.getImageUrl());
        }
        return result;
    }

    /**
     * Serialises each deleted image as a map of node_pic_id, type 0 and url into a JSON array;
     * returns null when there were no deletions.
     */
    public String getImageChangedMsg() {
        List msgList = null;

        if (mDeletedImageList == null)
            return null;

        if (mDeletedImageList != null) {
            for (NodeImageItemModel model : mDeletedImageList) {
                if (msgList == null) {
                    msgList = new ArrayList();
                }

                // A fresh map per image, so every array element carries its own id and URL.
                Map<String, Object> imageMsg = new HashMap<>();
                imageMsg.put("node_pic_id", model.getNodeImageId());
                imageMsg.put("type", 0); //0:移除
                imageMsg.put("url", model.getImageUrl());
                msgList.add(imageMsg);
            }
        }

        if (msgList != null)
            return GsonHolder.getGson().toJson(msgList);

        return null;
    }

    /**
     *  还未提交图片的原始图片
     */
    public ArrayList<ImageBrowseModel> getBrowseImageList() {
        // Placeholders are skipped; each image shows its local original path when one exists, else
        // its URL.
        ArrayList<ImageBrowseModel> list = new ArrayList();
        for (NodeImageItemModel model : imageList) {
            if (!model.isEmpty()) {
                list.add(new ImageBrowseModel(model.getDisplayImage(),null));
            }
        }
        return list;
    }



    /**
     * Adds a placeholder while there are fewer than MAX_IMAGE_COUNT entries and the last entry is
     * not already a placeholder. It changes imageList and returns that same list, not a copy.
     */
    public ArrayList<NodeImageItemModel> getDisplayImageList() {
        //默认占位符
        if (imageList.isEmpty() || (imageList.size() < MAX_IMAGE_COUNT
                && !imageList.get(imageList.size() - 1).isEmpty())) {
            // isEmpty() is tested first so get(size - 1) is never reached on an empty list; []
            // becomes [p], [a] becomes [a, p], and [a, b] is returned unchanged.
            NodeImageItemModel placeHolder = new NodeImageItemModel();
            placeHolder.setEmpty(true);
            imageList.add(placeHolder);
        }

        return imageList;
    }


}
