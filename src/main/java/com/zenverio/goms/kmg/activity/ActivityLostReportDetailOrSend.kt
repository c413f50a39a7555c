/*
 * Runs a found-item report screen in one of two modes, chosen by an intent flag. In submit mode it
 * collects photos, voice recordings, a category and sub-type, a pickup date and contact fields,
 * then sends them in one request. In the other mode it fetches one report by id and shows it
 * read-only. onCreate calls initData to read the intent and maybe open the camera or gallery, then
 * initViews to wire adapters and listeners for the mode. Images and recordings sit in two Items
 * lists behind MultiTypeAdapters, and each new one is passed to LostRecordUploader. EventBus
 * events from the adapters add photos, restore the placeholder tile or update the recording count.
 */
package com.zenverio.goms.kmg.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.zenverio.android.audio.AudioPlayer
import com.zenverio.android.http.RetrofitClient
import com.zenverio.android.util.RxSchedulerUtils
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.dialog.ToastHelper
import com.zenverio.goms.appfmk.http.DialogNetworkObserver
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.appfmk.util.LogUtil
import com.zenverio.goms.appfmk.util.NetworkUtils
import com.zenverio.goms.appfmk.util.ToastUtil
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.common.adapter.LostImageAdapter
import com.zenverio.goms.kmg.common.adapter.LostRecordAdapter
import com.zenverio.goms.kmg.lost.LostRecordButton
import com.zenverio.goms.kmg.lost.LostRecordUploader
import com.zenverio.goms.kmg.lost.LostReportConfig
import com.zenverio.goms.kmg.lost.SubmitFailureDialog
import com.zenverio.goms.kmg.model.api.ILostReport
import com.zenverio.goms.kmg.model.event.LostReportEvent
import com.zenverio.goms.kmg.model.json.AudioUploadModel
import com.zenverio.goms.kmg.model.json.ImageBrowseModel
import com.zenverio.goms.kmg.model.json.ImageUploadModel
import com.zenverio.goms.kmg.model.json.ModelLostCategory
import com.zenverio.goms.kmg.model.json.ModelLostImage
import com.zenverio.goms.kmg.model.json.ModelLostInfo
import com.zenverio.goms.kmg.model.json.ModelLostType
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import com.zenverio.goms.kmg.network.RxUtil
import com.zenverio.goms.kmg.util.CameraUtil
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder
import com.zenverio.goms.kmg.view.photo.select.photoselector.model.PhotoModel
import com.zenverio.goms.kmg.view.photo.select.photoselector.ui.PhotoSelectorActivity
import com.google.gson.reflect.TypeToken
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import kotlinx.android.synthetic.main.activity_lost_report_detail_or_send.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

class ActivityLostReportDetailOrSend : BaseActivity() {

    /**
     * 当前是提交  还是 显示详情
     */
    private var submitMode = true

    /**
     * Created lazily, so the view model exists only once the submit-mode category listeners or the
     * observer in initViews first touch it.
     */
    private val mViewModel by lazy {
        ViewModelProviders.of(this).get<LostListViewModel>(LostListViewModel::class.java)
    }
    /**
     * Created lazily on first use, by either the missing-photo check or the network check in
     * submitLostReport.
     */
    private val mFailureDialog by lazy { SubmitFailureDialog(this) }

    /**
     * Built once by showDatePicker and reused on later opens.
     */
    private var datePicker: TimePickerView? = null
    /**
     * Holds the day last chosen in the date picker. updateDate writes it and showDatePicker reads
     * it back when the picker opens again.
     */
    private var pickerCalendar: Calendar? = null
    /**
     * Set by buildImageData and read right after it in submitLostReport.
     */
    private var noPhotos: Boolean = false
    private var audioPlayer: AudioPlayer? = null
    private var typePicker: OptionsPickerView<String>? = null
    private var detailPicker: OptionsPickerView<String>? = null
    /**
     * Name of the latest camera capture. onActivityResult rebuilds the file path from it, so it is
     * saved in the instance state.
     */
    private var photoName: String = ""
    /**
     * ModelLostImage entries shown in the grid. In submit mode the add paths keep a placeholder
     * tile as the last entry while there is room for more images.
     */
    private var imageList: Items = Items()

    private var imageAdapter = MultiTypeAdapter()

    private var audioList: Items = Items()

    private var audioAdapter = MultiTypeAdapter()
    /**
     * Stays -1 when the intent has no id, as with submit intents.
     */
    private var lostId: Int = -1
    /**
     * Comma-joined uploaded image URLs, rebuilt by buildImageData on every submit attempt.
     */
    private var picData: String = ""
    /**
     * Comma-joined "url|seconds" pairs, rebuilt by buildAudioData on every submit attempt.
     */
    private var audioData: String = ""
    private var articlesDesc: String = ""

    /**
     * True until the first RESULT_OK. While true, a cancelled camera or gallery closes the whole
     * screen.
     */
    private var isFirst: Boolean = true
    /**
     * True when the activity is recreated from saved state. initData checks it so the camera or
     * gallery does not open a second time.
     */
    private var restoredState: Boolean = false
    /**
     * Filled from the cached preference list in initData or from the view model's LiveData.
     */
    private var categories: List<ModelLostCategory> = ArrayList()
    /**
     * lostTypes and typeNames share indices, so the option index from the type picker picks both
     * the name and the id.
     */
    private var lostTypes = ArrayList<ModelLostType>()
    /**
     * sonTypes and sonTypeNames are parallel lists of the chosen category's sub-types, rebuilt by
     * updateSonTypes.
     */
    private var sonTypes = ArrayList<ModelLostType>()

    /**
     * Filled by fillTypeList, which appends without clearing.
     */
    private var typeNames = ArrayList<String>()
    private var sonTypeNames = ArrayList<String>()

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun lostImageAdd(event: LostReportEvent.LostImageAddEvent) {
        // The event's photoType uses the same codes as selectPhotoSource: 1 opens the camera, 0
        // opens the gallery.
        selectPhotoSource(event.photoType)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun lostImageClearAll(event: LostReportEvent.LostImageClearEvent) {
        // The loop looks for an existing placeholder, so repeated clear events add at most one new
        // placeholder tile.
        var flag = false
        imageList.forEach {
            it as ModelLostImage
            if (it.isPlaceHolder) {
                flag = true
                return@forEach
            }
        }
        if (!flag) {
            imageList.add(ModelLostImage("", true, false, null))
            imageAdapter.notifyDataSetChanged()
        }
    }

    //语音清空或删除后更新录音数量
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun lostRecordClearAll(event: LostReportEvent.LostRecordClearEvent) {
        // A full clear also hides the recording list. A single deletion only updates the count
        // from what is left in audioList.
        if (event.isClearAll) {
            mLostRecord.setAudioNum(0)
            showAudioList()
        } else {
            mLostRecord.setAudioNum(audioList.size)
        }
    }

    /**
     * Id of the chosen top-level category, sent as "p_id". The detail picker needs it to be
     * non-empty before it opens.
     */
    private var categoryId: String? = ""
    /**
     * Category the detail picker was last built for. The type picker compares against it to see
     * whether the chosen sub-type is now stale.
     */
    private var lastCategoryId: String? = ""
    /**
     * Chosen sub-type id, sent as "cate_id". It is reset to "" whenever the category changes.
     */
    private var lostTypeId: String? = ""
    /**
     * While true, updateSonTypes skips every category and leaves the sub-type lists empty. The
     * type listener sets it to true and the detail listener sets it to false.
     */
    private var initialCategory = true
    /**
     * True until the first type pick. The first pick switches the label from hint colour to normal
     * text colour, and only once.
     */
    private var typeSelected = true
    /**
     * Same one-time colour switch as typeSelected, but for the sub-type label. It is set back to
     * true when the detail picker is rebuilt.
     */
    private var detailPickerStale = true
    /**
     * Formatted day string of the current pickup date. updateDate compares against it so that
     * choosing the same day changes nothing.
     */
    private var date = DateUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis())

    private var pickupMan: String = ""
    private var pickupPhone: String = ""
    private var pickupPlace: String = ""
    /**
     * Pickup time in seconds, as the request expects. It defaults to now and is replaced when a
     * day is picked.
     */
    private var pickupTime: Long = System.currentTimeMillis() / 1000
    private var pickupDate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lost_report_detail_or_send)
        // Guards against a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Set before initData, which reads it to decide whether to open the photo source.
        restoredState = savedInstanceState != null
        initData()
        // submitMode is known only after initData, which is why this restore comes after that
        // call.
        if (savedInstanceState != null && submitMode) {
            isFirst = savedInstanceState.getBoolean("key_is_first")
            // The camera is not opened again on recreation, so its result needs the name it wrote to.
            photoName = savedInstanceState.getString("key_photo_name", "")
        }

        // Created before initViews, which passes it with !! to LostRecordAdapter.
        audioPlayer = AudioPlayer()
        initViews()
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        // Detail mode has no capture flow, so nothing is saved for it.
        if (submitMode) {
            outState.putBoolean("key_is_first", isFirst)
            outState.putString("key_photo_name", photoName)
        }
    }

    companion object {
        private const val EXTRA_LOST_ID = "lost_id"
        private const val EXTRA_PHOTO_TYPE = "lost_photo_source_type"
        private const val EXTRA_SUBMIT_MODE = "is_submit"

        /**
         * 只是用来显示详情
         */
        fun createLostIntent(context: Context, lostId: Int): Intent {
            // Detail intent: it carries no photo type, so initData reads -1 and opens nothing.
            return Intent(context, ActivityLostReportDetailOrSend::class.java).apply {
                putExtra(EXTRA_LOST_ID, lostId)
                putExtra(EXTRA_SUBMIT_MODE, false)
            }
        }

        /**
         * 提交进入的时候使用
         */
        fun createSubmitIntent(context: Context, photoType: Int): Intent {
            // Submit intent: photoType 1 opens the camera and 0 opens the gallery as soon as the
            // screen is first created.
            return Intent(context, ActivityLostReportDetailOrSend::class.java).apply {
                putExtra(EXTRA_PHOTO_TYPE, photoType)
                putExtra(EXTRA_SUBMIT_MODE, true)
            }
        }
    }


    /**
     * Wraps a finished recording, marks it as not playing and cached, and passes it to
     * LostRecordUploader. buildAudioData later reads its url and time.
     */
    private fun addAudioModel(path: String, time: Int): AudioUploadModel {
        val audioUploadModel = AudioUploadModel()
        audioUploadModel.setAudioOriginalPath(path)
        audioUploadModel.time = time
        audioUploadModel.isPlaying = false
        audioUploadModel.isCache = true
        LostRecordUploader.uploadAudio(audioUploadModel)
        return audioUploadModel
    }

    /**
     * Passes the new model to LostRecordUploader.uploadImage. buildImageData later reads the
     * model's imageUrl.
     */
    private fun buildImageModel(path: String): ImageUploadModel {
        val upload = ImageUploadModel()
        upload.imageOriginalPath = path
        LostRecordUploader.uploadImage(upload)
        return upload
    }

    /**
     * 适用于输入框不可输入的时候  设置为不可编辑
     */
    private fun setNotEditable(editText: EditText?) {
        // Turning off focus in both modes keeps the field from taking focus or opening the
        // keyboard, while its text stays visible.
        editText?.apply {
            isFocusableInTouchMode = false
            isFocusable = false
        }
    }

    /**
     * 设置 只读界面
     */
    private fun showLostInfo(lostInfo: ModelLostInfo) {
        // re_time is in seconds, so it is multiplied by 1000 for formatting. With a name set, the
        // name is followed directly by the date with no separator. With re_time 0, only the name
        // is shown, or an empty string if there is no name.
        if (lostInfo.re_time != 0L) {
            val date = DateUtil.formatDate("yyyy-MM-dd", lostInfo.re_time * 1000)
            if (!lostInfo.re_man.isNullOrEmpty()) {
                val stringBuilder = StringBuilder().apply {
                    append(GeneralUtils.nullToEmpty(lostInfo.re_man))
                    append(date)
                }
                mTvItemsNameTime.text = stringBuilder
            } else {
                mTvItemsNameTime.text = date
            }
        } else {
            if (!lostInfo.re_man.isNullOrEmpty()) {
                mTvItemsNameTime.text = GeneralUtils.nullToEmpty(lostInfo.re_man)
            } else {
                mTvItemsNameTime.text = ""
            }
        }

    }

    /**
     * Example: a picked Date of 1,700,000,000,000 ms gives pickupTime 1,700,000,000 s. The picker
     * calendar is updated too, so the next open starts on this day.
     */
    private fun updateDate(date: Date) {
        val time = date.time
        val newDate = DateUtil.formatDate("yyyy-MM-dd", time)
        if (this.date != newDate) {
            pickerCalendar?.time = date
            this.date = newDate
            pickupTime = time / 1000
            mTvDateContent?.text = this.date
        }
    }

    /**
     * The size check counts the placeholder. For example, with a count of 6 and 2 images plus a
     * placeholder (size 3), 4 new photos give 7 > 6: the placeholder is dropped and 6 images are
     * left. 3 new photos give 6, which is not over the limit, so the result is 5 images plus a new
     * placeholder.
     */
    private fun addImages(list: List<PhotoModel>) {
        if (!imageList.isEmpty()) {
            val size = imageList.size
            if (list.size + size > LostReportConfig.INSTANCE.count) {
                val lastIndex = size - 1
                var lostImage = imageList[lastIndex] as ModelLostImage
                if (lostImage.isPlaceHolder) {
                    imageList.removeAt(lastIndex)
                }
                list.forEach {
                    val path = it.originalPath
                    val build: ImageUploadModel = buildImageModel(path)
                    imageList.add(ModelLostImage(path, false, false, build))
                }
            } else {
                val lastIndex = size - 1
                val lostImage = imageList[lastIndex] as ModelLostImage
                if (lostImage.isPlaceHolder) {
                    imageList.removeAt(lastIndex)
                }
                list.forEach {
                    val path = it.originalPath
                    val build: ImageUploadModel = buildImageModel(path)
                    imageList.add(ModelLostImage(path, false, false, build))
                }
                imageList.add(ModelLostImage("", true, false, null))
            }
        } else {
            // On an empty list the placeholder is added only when fewer photos than the limit were
            // picked.
            list.forEach {
                val build: ImageUploadModel = buildImageModel(it.originalPath)
                imageList.add(ModelLostImage(it.originalPath, false, false, build))
            }
            if (list.size < LostReportConfig.INSTANCE.count) {
                imageList.add(ModelLostImage("", true, false, null))
            }
        }
        imageAdapter.notifyDataSetChanged()
    }

    private fun showLostTypeDetailPicker(updateNow: Boolean = false) {
        // A category change discards the old picker, so its sub-type options and colour handling
        // are built again.
        if (lastCategoryId != categoryId) {
            detailPicker = null
            detailPickerStale = true
        }
        if (detailPicker == null) {
            // The option index reads both sonTypeNames and sonTypes, so the two lists must stay
            // the same length and order.
            detailPicker = OptionsPickerBuilder(this, OnOptionsSelectListener { options1,
                                                                 _, _, _ ->
                mTvLostTypeDetail?.text = sonTypeNames[options1]
                lostTypeId = sonTypes[options1].id
                if (detailPickerStale) {
                    detailPickerStale = false
                    mTvLostTypeDetail?.setTextColor(resources.getColor(R.color.text_3333945))
                }
            }).setLayoutRes(R.layout.layout_lost_type_picker, CustomListener {
                // The custom layout's submit button calls returnData, which fires the
                // OnOptionsSelectListener above before the picker is dismissed.
                it.findViewById<Button>(R.id.btnCancel)!!.setOnClickListener { detailPicker?.dismiss() }
                it.findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener {
                    detailPicker?.returnData()
                    detailPicker?.dismiss()
                }

            }).isDialog(false).setOutSideCancelable(true).build<String>().also {
                // lastCategoryId is still unchanged here, so a category change triggers a refresh
                // of the sub-types and marks the category as built.
                if (lastCategoryId != categoryId) {
                    this.lastCategoryId = categoryId
                    updateSonTypes()
                    it.setPicker(sonTypeNames)
                }
                // updateNow is passed after the view model delivers categories, so options loaded
                // just then reach a picker that may already exist.
                if (updateNow) {
                    it.setPicker(sonTypeNames)
                }
            }
        }
        detailPicker?.show()
    }

    private fun selectPhotoSource(type: Int) {

        // Any other value, such as the -1 from a detail intent, opens nothing.
        if (type == 1) {
            takePhoto()
        } else if (type == 0) {
            pickFromGallery()
        }
    }

    private fun fillTypeList() {
        // Appends to lostTypes and typeNames in the same order, keeping their indices matched.
        categories.forEach {
            lostTypes.add(
                    ModelLostType(
                            it.id,
                            it.p_id,
                            it.type_name
                    )
            )
            typeNames.add(it.type_name)
        }
    }

    private fun showDatePicker() {
        if (datePicker == null) {
            val startDate = Calendar.getInstance()
            // Calendar months are zero-based, so 0 is January and 11 is December. The range ends
            // on the last day of the current year.
            startDate.set(2018, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.set(endDate.get(Calendar.YEAR), 11, 31)
            // Starts from now in the time zone named here. Later opens reuse this calendar as
            // updateDate changes it.
            pickerCalendar = Calendar.getInstance()
            pickerCalendar?.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            pickerCalendar?.timeInMillis = System.currentTimeMillis()
            // The type array shows year, month and day only, with no hour, minute or second
            // columns.
            datePicker = TimePickerBuilder(this, OnTimeSelectListener { date,
                                                   _ ->
                updateDate(date)
            }).setLayoutRes(R.layout.layout_time_picker, CustomListener { view ->
                view.findViewById<Button>(R.id.btnCancel)!!.setTextColor(resources.getColor(R.color.text_3333945))
                view.findViewById<Button>(R.id.btnSubmit)!!.setTextColor(resources.getColor(R.color.text_3333945))
                view.findViewById<Button>(R.id.btnCancel)!!.setOnClickListener { datePicker?.dismiss() }
                view.findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener {
                    datePicker?.returnData()
                    datePicker?.dismiss()
                }
            }).setRangDate(startDate, endDate)
                    .setDate(pickerCalendar)
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .isDialog(true)
                    .build()
            DatePickerBuilder.Companion.applyDialogLayout(datePicker!!)
        } else {
            // Reopening restores the picker to the last chosen day.
            datePicker?.setDate(pickerCalendar)
        }
        datePicker?.show()
    }

    private fun showTypePicker() {
        if (null == typePicker) {
            // Built once, since typeNames does not change after it is filled.
            typePicker = OptionsPickerBuilder(this, OnOptionsSelectListener { options1,
                                                                 _, _, _ ->
                mTvLostType?.text = typeNames[options1]
                categoryId = lostTypes[options1].id
                if (typeSelected) {
                    typeSelected = false
                    mTvLostType?.setTextColor(resources.getColor(R.color.text_3333945))
                }

                // lastCategoryId changes only when the detail picker is built. For example, after
                // choosing A and opening the detail picker (last = A), choosing B clears the
                // sub-type, so B is never sent with a sub-type of A.
                if (lastCategoryId != categoryId) {
                    lostTypeId = ""
                    mTvLostTypeDetail?.text = getString(R.string.optional_fill)
                    mTvLostTypeDetail?.setTextColor(
                            resources.getColor(R.color.gray_4d333945)
                    )
                }
            }).setLayoutRes(R.layout.layout_lost_type_picker, CustomListener {
                it.findViewById<Button>(R.id.btnCancel)!!.setOnClickListener { typePicker?.dismiss() }
                it.findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener {
                    typePicker?.returnData()
                    typePicker?.dismiss()
                }
            }).isDialog(false).setOutSideCancelable(true).build<String>()
            typePicker?.setPicker(typeNames)
        }
        typePicker?.show()
    }

    private fun updateSonTypes() {
        // Both lists are cleared first, so a category without sub-types leaves them empty rather
        // than stale.
        sonTypes.clear()
        sonTypeNames.clear()
        for (category in categories) {
            // Takes the first category whose id matches and whose son list is non-empty, then
            // stops.
            if (initialCategory || categoryId != category.id || category.son == null) {
                continue
            }
            val son = category.son
            if (son.isNullOrEmpty()) {
                continue
            }
            sonTypes.addAll(category.son!!)
            break
        }
        if (sonTypes.isNotEmpty()) {
            sonTypes.forEach { sonTypeNames.add(it.type_name) }
        }
    }

    private fun clearCache() {
        // Detail mode lists hold remote entries, so only submit mode hands its lists to the delete
        // calls.
        if (submitMode) {
            GeneralUtils.hideKeyboard(this)
            LostRecordUploader.deleteAudios(audioList)
            LostRecordUploader.deleteImages(imageList)
        }
    }

    override fun onBackPressed() {
        // Same cleanup as the title back button, so leaving by either path treats the unsent
        // uploads the same way.
        clearCache()
        super.onBackPressed()
    }

    /**
     * 获取我的失物的信息  展示列表
     */
    private fun loadLostInfo() {
        // The loading dialog is dismissed in both the success and failure callbacks.
        LoadingDialog.getInstance().show(this)
        //获取用户的账户

        val config = HashMap<String, Any>()
        val userId = GOMSPreference.getInstance().userId
        // The request carries the current user's id together with the report id from the intent.
        config["uid"] = userId
        config["lost_id"] = lostId

        val report = RetrofitClient.createRetrofit().create(ILostReport::class.java)
        RxSchedulerUtils.applySchedulers(report.getLostReportInfo(RxUtil.getParamsV1(config, null)))
                .subscribe(object : DialogNetworkObserver<ModelLostInfo>() {
                    override fun onSuccess(t: ModelLostInfo?) {
                        if (t != null) {
                            mEtDescription.setText(t.articles_desc)
                            mEtName.setText(GeneralUtils.nullToEmpty(t.pickup_man))
                            mEtPhone.setText(GeneralUtils.nullToEmpty(t.pickup_man_mobile))
                            // Shown as sub-type name, then "/", then category name. A null part
                            // becomes empty, for example "/Bags".
                            mTvLostTypeUnSubmit.text =
                                    "${GeneralUtils.nullToEmpty(t.categpory_son_name)}/${GeneralUtils.nullToEmpty(t.categpory_name)}"
                            mTvPlaceContent.text = GeneralUtils.nullToEmpty(t.pickup_place)
                            // pickup_time is in seconds, so it is multiplied by 1000 for
                            // formatting.
                            val date = DateUtil.formatDate("yyyy-MM-dd", t.pickup_time * 1000)
                            mTvDateContent.text = date
                            showLostInfo(t)
                            mTvItemsStatus.text = if (t.handle_remak.isNullOrEmpty()) "" else t.handle_remak
                            val imageLiveList = ArrayList<ImageBrowseModel>()
                            // Each URL goes to both the grid list and the browse list, with no
                            // upload model, because nothing is uploaded in this mode.
                            t.pic_url?.forEach {
                                imageList.add(ModelLostImage(it, false, false, null))
                                imageLiveList.add(ImageBrowseModel(it, null))
                            }
                            //设置回调过来的URL
                            imageAdapter.register(ModelLostImage::class.java, LostImageAdapter(this@ActivityLostReportDetailOrSend, submitMode, imageLiveList))
                            imageAdapter.notifyDataSetChanged()

                            // An empty or null audio list hides the recording area. Otherwise the
                            // list is expanded and filled.
                            t.audio.apply {
                                if (isNullOrEmpty()) {
                                    showAudioList()
                                } else {
                                    showAudioList(true)
                                    audioList.addAll(this)
                                    audioAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                        LoadingDialog.getInstance().dismiss()
                    }

                    override fun onFailure(e: Throwable) {
                        LoadingDialog.getInstance().dismiss()
                    }
                })

    }


    /**
     * Example: recordings with urls u1 and u2 lasting 3 and 5 seconds give "u1|3,u2|5".
     */
    private fun buildAudioData() {
        audioData = ""
        if (audioList.isNotEmpty()) {
            val size = audioList.size
            for (i in 0 until size) {
                val audioUploadModel = audioList[i] as AudioUploadModel
                // The comma goes in before every entry except the first.
                if (audioData.isNotEmpty()) {
                    audioData += ","
                }
                audioData = "$audioData${audioUploadModel.url}|${audioUploadModel.time}"
            }
        }
    }

    /**
     * Placeholders are skipped. noPhotos ends up true when the list is empty or no image URL was
     * collected, and false once any URL is present.
     */
    private fun buildImageData() {
        picData = ""
        noPhotos = false
        if (imageList.isNotEmpty()) {
            val size = imageList.size
            for (i in 0 until size) {
                val lostImage = imageList[i] as ModelLostImage
                if (!lostImage.isPlaceHolder) {
                    if (picData.isNotEmpty()) {
                        picData += ","
                    }
                    lostImage.uploadModel?.apply {
                        picData += this.imageUrl
                    }
                }
            }
            if (picData.isNotEmpty()) return
        }
        noPhotos = true
    }

    @SuppressLint("CheckResult")
    private fun takePhoto() {
        // The subscription receives true only when both permissions are granted.
        com.tbruyelle.rxpermissions2.RxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .subscribe { granted ->
                    if (granted!!) {
                        val appPreferences = GOMSPreference.getInstance()
                        // Each capture gets its own name. onActivityResult rebuilds the
                        // file path from the output dir and this same photoName.
                        photoName = "lost_items_send_" + appPreferences.dataAnalysisSwitchDate + "_" + System.currentTimeMillis() + ".jpg"
                        // onActivityResult treats request code 10 as this capture's result and
                        // looks for the file under CameraUtil's output dir.
                        CameraUtil.getInstance().takePhoto(this@ActivityLostReportDetailOrSend, photoName,
                                CameraUtil.CaptureErrorHandler(this@ActivityLostReportDetailOrSend)
                        )
                    } else {
                        ToastHelper().show(this@ActivityLostReportDetailOrSend, getString(R.string.no_storage_or_camera_permission))
                    }
                }
    }

    @SuppressLint("CheckResult")
    private fun pickFromGallery() {
        // When permission is denied, a toast explains why nothing opened.
        com.tbruyelle.rxpermissions2.RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe { granted ->
                    if (granted!!) {
                        // Example: with a count of 6 and 2 real images plus a placeholder, size is
                        // 2, so the selector may return at most 4 photos.
                        var size = 0
                        if (imageList.isNotEmpty()) {
                            imageList.forEach {
                                it as ModelLostImage
                                if (!it.isPlaceHolder) {
                                    size++
                                }
                            }
                        }
                        // Only real images count here, so the selector's maximum plus the existing
                        // images never exceeds LostReportConfig.INSTANCE.count.
                        val selectNum = LostReportConfig.INSTANCE.count - size
                        val intent = Intent()
                        intent.setClass(this@ActivityLostReportDetailOrSend, PhotoSelectorActivity::class.java)
                        intent.putExtra("key_max", selectNum)
                        intent.putExtra("key_title", getString(R.string.lost_items_reported))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        startActivityForResult(intent, LostReportConfig.INSTANCE.photoSelectRequestCode)
                    } else {
                        ToastHelper().show(this@ActivityLostReportDetailOrSend, getString(R.string.no_storage_permission))
                    }
                }

    }

    private fun initData() {
        // With no extra, submitMode is false, so an intent without the flag opens the read-only
        // detail mode.
        submitMode = intent.getBooleanExtra(EXTRA_SUBMIT_MODE, false)
        lostId = intent.getIntExtra(EXTRA_LOST_ID, -1)
        val photoType = intent.getIntExtra(EXTRA_PHOTO_TYPE, -1)
        // Opens the camera or gallery straight away in submit mode, on first creation only. Detail
        // intents carry no photo type, so -1 reaches selectPhotoSource and nothing opens.
        if (!restoredState) {
            selectPhotoSource(photoType)
        }
        //初始化分类
        if (submitMode) {
            // The cached category list is used only when it is non-empty. Otherwise categories
            // stays empty and the view model fetch is used when the user taps.
            val lostCategoryList: List<ModelLostCategory>? = GOMSPreference.getInstance()
                    .getUserObject("lost_type_category", object : TypeToken<List<ModelLostCategory>>() {
                    })
            if (null != lostCategoryList && lostCategoryList.isNotEmpty()) {
                categories = lostCategoryList
            }
        }
    }

    private fun initViews() {
        title_name.text = getString(R.string.lost_items)
        // The adapter holds the same Items instance, so changes to imageList only need a notify
        // call.
        imageAdapter.items = imageList
        mRcLostImage.apply {
            layoutManager = GridLayoutManager(this@ActivityLostReportDetailOrSend, 3)
            adapter = imageAdapter
        }

        // Recordings use the same adapter type in both modes. submitMode is passed on to the item
        // adapter.
        audioAdapter.register(AudioUploadModel::class.java, LostRecordAdapter(this, submitMode, audioPlayer!!))
        audioAdapter.items = audioList
        mRcLostRecord.adapter = audioAdapter

        // The toggle does nothing while there are no recordings.
        mTvAudioOpen.setOnClickListener {
            if (audioList.isNotEmpty()) {
                mTvAudioOpen.isSelected = !mTvAudioOpen.isSelected
                mRcLostRecord.visibility = if (mTvAudioOpen.isSelected) View.VISIBLE else View.GONE
            }
        }

        if (submitMode) {
            // In submit mode the image type is registered here with no browse list. Detail mode
            // registers it in loadLostInfo instead.
            imageAdapter.register(ModelLostImage::class.java, LostImageAdapter(this, submitMode))
            title_text_right.visibility = View.VISIBLE
            mLostRecord.visibility = View.VISIBLE
            mTvLostTypeUnSubmitTitle.visibility = View.GONE
            mTvLostTypeUnSubmit.visibility = View.GONE
            mTvPlaceContent.visibility = View.GONE
            mTvItemsNameTime.visibility = View.GONE
            mTvItemsStatus.visibility = View.GONE
            mRcLostRecord.visibility = View.GONE
            title_text_right.text = getString(R.string.submit)
            title_text_right.setOnClickListener {
                submitLostReport()
            }

            mEtDescription.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.apply {
                        // Cuts the description to LostReportConfig.INSTANCE.descriptionMaxLength characters and
                        // puts the cursor at the end. The setText call fires this watcher again,
                        // but the length is then exactly the limit, so it stops.
                        if (this.isNotEmpty() && this.length > LostReportConfig.INSTANCE.descriptionMaxLength) {
                            val sMore = this.subSequence(0, LostReportConfig.INSTANCE.descriptionMaxLength)
                            mEtDescription.setText(sMore)
                            mEtDescription.setSelection(LostReportConfig.INSTANCE.descriptionMaxLength)
                        }
                    }
                }
            })

            // Name and phone are prefilled from the logged-in user and stay editable.
            mEtName.setText(GOMSPreference.getInstance().loginModel.truename)
            mEtPhone.setText(GOMSPreference.getInstance().loginModel.mobile)
            mTvDateContent.text = DateUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis())

            // Without categories, this asks the view model to fetch them. The observer below then
            // opens the type picker, because initialCategory is still true.
            mTvLostType.setOnClickListener {
                if (categories.isEmpty()) {
                    mViewModel.getLostCategory()
                } else {
                    if (typeNames.isEmpty()) {
                        fillTypeList()
                    }
                    initialCategory = true
                    showTypePicker()
                }
            }
            // The detail picker needs a chosen category. Setting initialCategory to false lets
            // updateSonTypes find that category's sub-types.
            mTvLostTypeDetail.setOnClickListener {
                if (categories.isEmpty()) {
                    mViewModel.getLostCategory()
                } else {
                    categoryId.apply {
                        if (isNullOrEmpty()) {
                            return@setOnClickListener
                        }
                    }
                    initialCategory = false
                    showLostTypeDetailPicker()
                }
            }
            mTvDateContent.text = date
            mTvDateContent.setOnClickListener {
                showDatePicker()
            }
            // Once categories arrive, the picker matching the last tap opens: the type picker if
            // initialCategory is set, otherwise the detail picker, refreshed with updateNow.
            mViewModel.categoryLiveData.observe(this, Observer { categories ->
                if (categories != null) {
                    this@ActivityLostReportDetailOrSend.categories = categories
                    if (this@ActivityLostReportDetailOrSend.categories.isNotEmpty()) {
                        // fillTypeList appends, so typeNames and lostTypes grow with each
                        // delivery.
                        fillTypeList()
                        if (initialCategory) {
                            showTypePicker()
                        } else {
                            if (categoryId.isNullOrEmpty()) return@Observer
                            updateSonTypes()
                            showLostTypeDetailPicker(true)
                        }
                    }
                }
            })
        } else {
            title_text_right.visibility = View.INVISIBLE
            mLostRecord.visibility = View.GONE
            // The read-only layout changes are made before loading, so fields are locked while the
            // request is in flight.
            setupReadOnlyView()
            loadLostInfo()
        }

        // Same cleanup as onBackPressed before closing.
        btn_title_back.setOnClickListener {
            clearCache()
            finish()
        }
        mLostRecord.setOnRecordListener(object : LostRecordButton.RecordListener {
            override fun onRecordFinished(audioPath: String?, time: Int) {
                // Recordings under 1 second or without a path are dropped. Accepted ones expand
                // the list and update the button's count.
                if (time >= 1 && !audioPath.isNullOrEmpty()) {
                    LogUtil.logInfo("LostRecord", "onRecordFinish--$audioPath--$time")
                    audioList.add(addAudioModel(audioPath, time))
                    audioAdapter.notifyDataSetChanged()
                    showAudioList(true)
                    mLostRecord.setAudioNum(audioList.size)
                }
            }

        })
    }

    private fun setupReadOnlyView() {
        // Hides some separators and the category row, and reuses the type title row to show the
        // item's status.
        lineView.visibility = View.INVISIBLE
        lineView1.visibility = View.INVISIBLE
        lineView3.visibility = View.INVISIBLE
        mLlLostType.visibility = View.GONE
        mTvLostTypeTitle.text = getString(R.string.lost_items_status)
        setupInputFields()
    }

    private fun setupInputFields() {
        // Read-only fields are aligned to the end, and the free-text place input is hidden in
        // favour of mTvPlaceContent.
        mEtName.gravity = Gravity.END
        mEtPhone.gravity = Gravity.END
        mTvDateContent.gravity = Gravity.END
        mEtPlace.visibility = View.GONE
        setNotEditable(mEtDescription)
        setNotEditable(mEtName)
        setNotEditable(mEtPhone)
        setNotEditable(mEtPlace)
    }

    private fun showAudioList(show: Boolean = false) {
        // Shown: the list is visible, the separator is hidden and the toggle gets its icon in the
        // selected state. Hidden: the reverse, with no icon.
        if (show) {
            mRcLostRecord.visibility = View.VISIBLE
            lineView5.visibility = View.GONE
            mTvAudioOpen.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, resources.getDrawable(R.drawable.selector_lost_detail_audio_open), null
            )
            mTvAudioOpen.isSelected = show
        } else {
            mRcLostRecord.visibility = View.GONE
            lineView5.visibility = View.VISIBLE
            mTvAudioOpen.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
            )
        }
    }

    /**
     * 添加图片
     */
    private fun addImage(path: String) {
        // Camera images are marked with the third flag set to true, while gallery images use
        // false. For example, with a count of 6 and size 6 (5 images plus a placeholder), 7 > 6
        // drops the placeholder and leaves 6 images. With size 4, the new image and a new
        // placeholder are both added.
        val imageUploadModel = buildImageModel(path)
        if (imageList.isNotEmpty()) {
            val size = imageList.size
            if (size + 1 > LostReportConfig.INSTANCE.count) {
                val lastIndex = size - 1
                val lostImage = imageList[lastIndex] as ModelLostImage
                if (lostImage.isPlaceHolder) {
                    imageList.removeAt(lastIndex)
                }
                imageList.add(ModelLostImage(path, false, true, imageUploadModel))
            } else {
                val lastIndex = size - 1
                val lostImage = imageList[lastIndex] as ModelLostImage
                if (lostImage.isPlaceHolder) {
                    imageList.removeAt(lastIndex)
                }
                imageList.add(ModelLostImage(path, false, true, imageUploadModel))
                imageList.add(ModelLostImage("", true, false, null))
            }
        } else {
            imageList.add(ModelLostImage(path, false, true, imageUploadModel))
            imageList.add(ModelLostImage("", true, false, null))
        }
        imageAdapter.notifyDataSetChanged()
    }

    private fun submitLostReport() {
        // Fields are checked in order: name, phone, place, date. The first one that is empty shows
        // its toast and stops the submit.
        pickupMan = mEtName.text.toString().trim()
        if (pickupMan.isNullOrEmpty()) {
            ToastUtil.showCenterToast(this, getString(R.string.please_fill_in_the_picker))
            return
        }
        pickupPhone = mEtPhone.text.toString().trim()
        if (pickupPhone.isNullOrEmpty()) {
            ToastUtil.showCenterToast(this, getString(R.string.please_fill_in_your_phone_number))
            return
        }
        pickupPlace = mEtPlace.text.toString().trim()
        if (pickupPlace.isNullOrEmpty()) {
            ToastUtil.showCenterToast(this, getString(R.string.please_fill_in_the_pick_up_location))
            return
        }
        pickupDate = mTvDateContent.text.toString().trim()
        // Also rejects the "required" hint string, in case the label still shows the hint instead
        // of a date.
        if (pickupDate.isNullOrEmpty() || getString(R.string.required_fill) == pickupDate) {
            ToastUtil.showCenterToast(this, getString(R.string.please_fill_in_the_date))
            return
        }
        // Photos are checked before the network, so a report with no images is refused even when
        // offline.
        buildImageData()
        if (noPhotos) {
            mFailureDialog.showNoImageError()
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            mFailureDialog.showNetworkError()
            return
        }
        buildAudioData()
        articlesDesc = mEtDescription.text.toString()
        // The fields are split across two maps passed to RxUtil.getParamsV1: config for core
        // fields, param for audio, description and category ids.
        val config = HashMap<String, Any>()
        val userId = GOMSPreference.getInstance().userId
        config["uid"] = userId
        config["pic_data"] = picData
        config["pickup_time"] = pickupTime
        config["pickup_place"] = pickupPlace
        config["pickup_man"] = pickupMan
        config["pickup_man_mobile"] = pickupPhone
        val param = HashMap<String, Any>()
        param["audio_data"] = audioData
        param["articles_desc"] = articlesDesc
        // Both ids are sent as chosen. lostTypeId is "" when no sub-type was picked after the last
        // category change.
        param["cate_id"] = lostTypeId!!
        param["p_id"] = categoryId!!

        val report = RetrofitClient.createRetrofit().create(ILostReport::class.java)
        RxSchedulerUtils.applySchedulers(report.addMyLostReport(RxUtil.getParamsV1(config, param)))
                .subscribe(object : DialogNetworkObserver<Any>() {
                    override fun onFailure(e: Throwable) {
                        // Connectivity is checked again on failure, so a dropped connection shows
                        // the network dialog and anything else goes to ErrorHandler.
                        if (!NetworkUtils.isConnected(this@ActivityLostReportDetailOrSend)) {
                            mFailureDialog.showNetworkError()
                        } else {
                            ErrorHandler.showError(this@ActivityLostReportDetailOrSend, e)
                        }
                    }

                    override fun onSuccess(t: Any?) {
                        // Posts the chosen category and sub-type ids before closing, so
                        // subscribers get them first.
                        EventBus.getDefault().post(LostReportEvent.LostSubmitEvent(categoryId, lostTypeId))
                        finish()
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel before any success closes the screen, since the screen was opened straight into
        // the camera or gallery. Later cancels leave the draft as it is.
        if (RESULT_CANCELED == resultCode && isFirst) {
            finish()
        } else if (RESULT_OK == resultCode) {
            isFirst = false
            if (requestCode == 10) { // 拍照返回
                // The path is rebuilt from the output dir and the saved photoName. No path is read
                // from data here, and nothing is added when the dir is null.
                val cacheDir = CameraUtil.getInstance().getOutputDir(this)
                cacheDir?.apply {
                    val filePath = this + File.separator + photoName
                    addImage(filePath)
                }
            } else if (requestCode == LostReportConfig.INSTANCE.photoSelectRequestCode && data != null) {
                val bundle = data.extras
                // The result is used only when "photos" is a list. An empty selection adds
                // nothing.
                if (bundle != null && bundle.getSerializable("photos") is List<*>) {
                    val lists = bundle.getSerializable("photos")
                    val photos = lists as List<PhotoModel>
                    if (photos.isNotEmpty()) {
                        addImages(photos)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters first so that no event reaches the activity while it is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        GeneralUtils.hideKeyboard(this)
        // Releases the record button and the player. audioPlayer is nulled so the later ?. calls
        // skip it.
        mLostRecord?.release()
        audioPlayer?.release()
        audioPlayer = null
        super.onDestroy()
    }

}
