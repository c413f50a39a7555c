/*
 * Opens a pager of full images with a shared-element transition from the tapped view. All three
 * start functions go through startWithList, which flattens the models into parallel arrays of
 * original and thumbnail URLs plus a start index. onCreate builds a ViewPager of PhotoViews. Each
 * page loads its original URL or, when that is empty, the thumbnail at the same position, and an
 * n/total counter follows the selected page. Tapping an image closes the page through the return
 * transition.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.util.ImageUtils
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.model.json.ImageBrowseModel
import uk.co.senab.photoview.PhotoView

/**
 * 图片浏览：左右滑动查看原图，打开时从点击的图片放大进入
 */
class ImageBrowseActivity : BaseActivity() {

    companion object {
        private const val KEY_ORIGINAL = "key_original_urls"
        private const val KEY_THUMBNAIL = "key_thumbnail_urls"
        private const val KEY_INDEX = "key_index"

        /**
         * 浏览一组图片。anchor 是被点击的图片，transitionName 是它与浏览页共用的过渡名，index 是打开时的位置
         */
        @JvmStatic
        fun startWithList(activity: Activity, anchor: View, list: ArrayList<ImageBrowseModel>, transitionName: String, index: Int) {
            val intent = Intent(activity, ImageBrowseActivity::class.java)
            // Nulls become empty strings, so both arrays keep the list's length and position n in
            // one matches position n in the other.
            intent.putExtra(KEY_ORIGINAL, list.map { it.mOriginalUrl ?: "" }.toTypedArray())
            intent.putExtra(KEY_THUMBNAIL, list.map { it.mThumbnailUrl ?: "" }.toTypedArray())
            intent.putExtra(KEY_INDEX, index)
            ViewCompat.setTransitionName(anchor, transitionName)
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, anchor, transitionName).toBundle())
        }

        /**
         * 浏览一组图片，同 startWithList
         */
        @JvmStatic
        fun start(activity: Activity, anchor: View, list: ArrayList<ImageBrowseModel>, transitionName: String, index: Int) {
            startWithList(activity, anchor, list, transitionName, index)
        }

        /**
         * 浏览一张图片
         */
        @JvmStatic
        fun start(activity: Activity, anchor: View, image: ImageBrowseModel, transitionName: String, index: Int) {
            // Any index given here opens position 0, because onCreate clamps it to the single
            // image.
            startWithList(activity, anchor, arrayListOf(image), transitionName, index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_browse)

        val originals = intent.getStringArrayExtra(KEY_ORIGINAL) ?: arrayOf()
        val thumbnails = intent.getStringArrayExtra(KEY_THUMBNAIL) ?: arrayOf()
        val tvIndex = findViewById<TextView>(R.id.tv_index)!!
        val viewPager = findViewById<ViewPager>(R.id.view_pager)!!
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = originals.size

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photoView = PhotoView(container.context)
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // 没有原图时显示缩略图
                val url = if (originals[position].isNotEmpty()) originals[position] else thumbnails.getOrElse(position) { "" }
                ImageUtils.loadImage(this@ImageBrowseActivity, photoView, ImageUtils.resolveImageUrl(url))
                // 点击图片关闭浏览
                photoView.setOnClickListener { supportFinishAfterTransition() }
                return photoView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            // instantiateItem returns the PhotoView itself as the page key, so the match is by
            // identity and destroyItem can remove it directly.
            override fun isViewFromObject(view: View, `object`: Any) = view === `object`
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tvIndex.text = "${position + 1}/${originals.size}"
            }
        })
        // For example, index 7 with 3 images becomes 2, and -1 becomes 0. maxOf keeps the range
        // from being 0..-1 when there are no images, which coerceIn would reject.
        val index = intent.getIntExtra(KEY_INDEX, 0).coerceIn(0, maxOf(originals.size - 1, 0))
        viewPager.currentItem = index
        // Set directly because starting at index 0 changes no page and so fires no onPageSelected.
        tvIndex.text = "${index + 1}/${originals.size}"
    }
}
