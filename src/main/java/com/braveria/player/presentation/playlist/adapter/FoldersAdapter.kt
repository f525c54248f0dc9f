/*
 * Shows each folder of a playlist scene as a full-span RecyclerView row and cycles through that
 * folder's video, image and web items on main-thread timers. A submission copies the folders under
 * a fresh id, cancels the timers and scopes of the previous list, and lets DiffUtil commit. Each
 * bind sizes the row in handleScaling and starts handleFolder, whose coroutine runs startItems.
 * startItems filters items by schedule and display limit, waits for the previous item's duration
 * and calls handleItem, which picks a frequency item or the next regular one for startNextItem to
 * show through getNextItem or, when a master flag is set, to send as a WsState JSON message. Most
 * shared state lives in the companion object, so every adapter instance and holder in the process
 * reads and writes one set of values.
 */
package com.braveria.player.presentation.playlist.adapter

import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.gson.Gson
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.addCustomAnalyticsListener
import com.braveria.player.common.Extensions.addPlaybackStateListener
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.makeGone
import com.braveria.player.common.Extensions.makeInvisible
import com.braveria.player.common.Extensions.makeVisible
import com.braveria.player.common.Extensions.saveDisplaySizeMap
import com.braveria.player.common.Extensions.showToastWhenDebug
import com.braveria.player.common.RequestListener
import com.braveria.player.common.state.WsState
import com.braveria.player.databinding.ItemFolderBinding
import com.braveria.player.domain.entity.DayEntity
import com.braveria.player.domain.entity.FolderEntity
import com.braveria.player.domain.entity.FolderItemEntity
import com.braveria.player.domain.entity.MetaEntity
import com.braveria.player.presentation.MainViewModel
import com.braveria.player.presentation.playlist.PlaylistFragment
import com.braveria.player.presentation.playlist.PlaylistViewModel
import com.braveria.player.presentation.playlist.state.FolderItemState

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Takes the lifecycle owner that drives video start and stop through observers, the view model
 * that carries outgoing sync messages, and progressAction, which holders pass to the Glide request
 * listener and the player state listener.
 */
class FoldersAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PlaylistViewModel,
    internal val progressAction: () -> Unit,
) : ListAdapter<FolderEntity, FoldersAdapter.ScreenPartitionVH>(FolderDiff) {

    /**
     * Companion values are static for the process: a new adapter does not reset them, and
     * submitList, onCurrentListChanged and every holder share the same copies.
     */
    companion object {
        const val TAG = "FoldersAdapter"
        /**
         * Replaced by a fresh instance on every committed list; holders post FolderItemState to it
         * and register their handlers through it, and all of these calls are skipped while it is
         * null.
         */
        var states: FoldersAdapterStates? = null
        /**
         * Read in handleScaling, where false forces the full-screen layout, and in the video
         * observer's onPause, where false stops the player.
         */
        var isActive = true
        var isFullScreen = true
        /**
         * Scene index of the latest submission, -1 before any; it is stamped into every
         * FolderItemState and WsState.
         */
        var currentSceneIx = -1
        /**
         * Id shared by all folder copies of the latest submission and sent with every
         * FolderItemState; it keeps its value until the next submitList.
         */
        var uniqueId = ""

        /**
         * Decides whether the display width or the display height becomes wWidth when
         * handleScaling computes the window size.
         */
        var isLandscape = true

        /**
         * Each folder bind adds one scope and one handler; submitList cancels and empties both
         * lists, so timers from a replaced list stop.
         */
        val jobList = mutableListOf<CoroutineScope>()
        val handlerList = mutableListOf<Handler>()

        /**
         * Window size used for scaling. A 0 in either value means unknown, which sends
         * handleScaling into the full-screen branch, and that branch fills both values from the
         * display metrics.
         */
        var wHeight = 0f
        var wWidth = 0f
        /**
         * Applied as the root's translation on each bind; yPosition is negated, so a positive
         * value moves the row up.
         */
        var xPosition = 0f
        var yPosition = 0f

        /**
         * Counts binds since the last submitList(list, sceneIx), which resets it to 0.
         */
        var currentViewHolderSize = 0
        /**
         * While true, startItems restarts a folder at itemIx 0 and startNextItem counts displayed
         * items in resetSize until the count reaches resetNeedSize, which holds the folder count.
         */
        var needToReset = false
        var resetNeedSize = 0
        var resetSize = 0

        /**
         * Handler loop counter per adapter position; handleFolder stores -1 and handleItem
         * increments it once per tick, so the first tick sees 0.
         */
        var loopSizeMap: MutableMap<Int, Int> = mutableMapOf()
    }

    /**
     * A folder's identity is its ordered url list. Both sizes must be equal, the url at every
     * index must match, and the total count of matching url pairs must equal that size. Example:
     * [a, b] vs [a, b] gives 2 matches of 2 and true; [a, b] vs [b, a] fails the index check; [a,
     * a] vs [a, a] counts 4 pairs against 2, so folders with a repeated url never count as the
     * same item.
     */
    object FolderDiff : DiffUtil.ItemCallback<FolderEntity>() {
        override fun areItemsTheSame(oldItem: FolderEntity, newItem: FolderEntity): Boolean {
            var matchCount: Int
            var expectedCount: Int
            // Both branches put the larger list in the outer loop, and expectedCount is that
            // larger size, so any url missing from the other list leaves matchCount short.
            if (oldItem.items.size >= newItem.items.size) {
                matchCount = 0
                expectedCount = oldItem.items.size
                oldItem.items.forEach { oldFolderItemEntity ->
                    newItem.items.forEach { newFolderItemEntity ->
                        if (oldFolderItemEntity.url == newFolderItemEntity.url) {
                            // Counts matching url pairs; compared with expectedCount at the end.
                            matchCount++
                        }
                    }
                }
            } else {
                matchCount = 0
                expectedCount = newItem.items.size
                newItem.items.forEach { newFolderItemEntity ->
                    oldItem.items.forEach { oldFolderItemEntity ->
                        if (newFolderItemEntity.url == oldFolderItemEntity.url) {
                            matchCount++
                        }
                    }
                }
            }


            // Index check: a url that differs at the same index, or an old index with no new item,
            // clears urlChecker.
            var urlChecker = true

            oldItem.items.forEachIndexed { index, oldItemEntity ->
                val newItemEntity = newItem.items.getOrNull(index)
                newItemEntity?.let {
                    if (oldItemEntity.url == newItemEntity.url) {
                    } else {
                        urlChecker = false
                    }
                } ?: run {
                    urlChecker = false
                }
            }

            // When the sizes differ, this branch yields false, so the && makes the whole result
            // false whatever matchCount is.
            return if (oldItem.items.size != newItem.items.size) {
                urlChecker = false
                oldItem.items.size == newItem.items.size

            } else {
                urlChecker
            } && matchCount == expectedCount
        }

        /**
         * The contents count as the same when the folder keeps its x and y, or when programId
         * matches even though it moved. Example: old (0, 0, p1) vs new (100, 0, p1) is the same;
         * new (100, 0, p2) is not, which leads DiffUtil to rebind that row.
         */
        override fun areContentsTheSame(oldItem: FolderEntity, newItem: FolderEntity): Boolean {
            return (oldItem.x == newItem.x && oldItem.y == newItem.y) || oldItem.programId == newItem.programId
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenPartitionVH {
        return ScreenPartitionVH(
            ItemFolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    /**
     * Releasing here keeps a recycled holder from playing audio or holding a decoder while it
     * shows another folder; its video observer goes too, so a resume starts no player for it.
     */
    override fun onViewRecycled(holder: ScreenPartitionVH) {
        holder.exoPlayer?.release()
        holder.exoPlayer = null
        holder.lastPlayerObserver?.let { lifecycleOwner.lifecycle.removeObserver(it) }

        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: ScreenPartitionVH, position: Int) {
        // Incremented on every bind, including rebinds of changed rows, so it can exceed the
        // folder count.
        currentViewHolderSize++
        holder.bind(currentList[position], position)
    }
    override fun onCurrentListChanged(
        previousList: MutableList<FolderEntity>,
        currentList: MutableList<FolderEntity>,
    ) {
        // Runs when the differ commits a list. It clears the needToReset set by submitList and
        // gives the committed list a new states object, so state posted afterwards goes to that
        // object and not to the previous list's.
        super.onCurrentListChanged(previousList, currentList)
        needToReset = false
        states = FoldersAdapterStates()

    }

    override fun submitList(
        list: MutableList<FolderEntity>?,
        commitCallback: Runnable?,
    ) {
        // Only external two-argument calls reach this override; a null list marks the current
        // program as expired before the list is cleared.
        if (list == null) {
            PlaylistViewModel.IS_CURRENT_EXPIRED_PROGRAM = true
        }

        super.submitList(list, commitCallback)
    }

    /**
     * Entry point for a new scene. All folder copies share one new UUID, and the previous list's
     * scopes and handlers are stopped before the differ runs, so old timers cannot post into
     * rebound holders. It calls ListAdapter's submitList directly, so the expired flag stays false
     * here even for a null list.
     */
    fun submitList(
        list: MutableList<FolderEntity>?,
        sceneIx: Int,
        commitCallback: Runnable? = null,
    ) {

        currentViewHolderSize = 0
        PlaylistViewModel.IS_CURRENT_EXPIRED_PROGRAM = false
        val id = UUID.randomUUID().toString()
        // copy gives each FolderEntity a new object carrying the id; a null list stays null and
        // counts as 0 folders below.
        val listCopy = list?.map { it.copy(uniqueId = id) }?.toMutableList()
        // needToReset is raised only when an earlier list already created a states object, which
        // the first submission never finds.
        states?.let {
            resetNeedSize = 0
            resetSize = 0
            needToReset = true
        }

        // Scopes are cancelled and callbacks removed before the lists are cleared; clearing first
        // would drop the only references to timers that are still pending.
        jobList.forEach { it.cancel() }
        handlerList.forEach { it.removeCallbacksAndMessages(null) }
        jobList.clear()
        handlerList.clear()
        // Overwrites the 0 set above with the new folder count, which startNextItem compares
        // resetSize against.
        resetNeedSize = listCopy?.size ?: 0
        currentSceneIx = sceneIx
        uniqueId = id
        super.submitList(listCopy, commitCallback)
    }

    /**
     * One row per folder. It keeps the item cursor (currentIx, itemIx, frequencyListIx), the
     * per-item schedule maps filled by prepareItems, and the ids already loaded in each media
     * view, so the next item can be shown without reloading.
     */
    inner class ScreenPartitionVH(private val binding: ItemFolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Number of advances through the folder; startItems checks the item at currentIx - 1 (at
         * least 0), and finishCurrentItem reports this value.
         */
        internal var currentIx = 0
        /**
         * Index into the list of regular, non-frequency items that handleItem shows next; it wraps
         * to 0 past the end.
         */
        private var itemIx = 0
        private lateinit var requestOptions: RequestOptions
        var exoPlayer: ExoPlayer? = null
        /**
         * True until the first item after a bind is handled; that item is posted without delay
         * and, in master mode, is shown locally.
         */
        private var isFirst = true
        /**
         * Set by handleItem when the regular list wraps, so the next startItems advances both
         * counters instead of deriving itemIx.
         */
        private var isLast = false
        internal var lastPlayerObserver: DefaultLifecycleObserver? = null
        /**
         * Picks which of several items due in the same frequency tick is shown next.
         */
        private var frequencyListIx = 0
        private var folderSize = 0
        internal var currentFolderId: Int? = 0
        private var currentPosition: Int = 0
        private var displayLimit = -1
        private var loopSize = -1
        /**
         * withDefault affects only getValue; map[id] still returns null for a missing id, and the
         * == true and == false checks treat null as neither.
         */
        private val statusMap = mutableMapOf<String, Boolean>().withDefault { false }
        /**
         * -1 means no frequency, and such items stay in the regular rotation.
         */
        private val frequency = mutableMapOf<String, Int>().withDefault { -1 }
        /**
         * A null bound turns off the date check on that side in prepareItems' filter.
         */
        private val startDate = mutableMapOf<String, Date?>().withDefault { null }
        private val endDate = mutableMapOf<String, Date?>().withDefault { null }
        /**
         * Id of the item last loaded into userMediaIv or prepared in the player; the next field
         * holds the id of the image last preloaded into userMediaIv2.
         */
        private var currentPreparedItemId = ""
        private var currentPreparedImageItemId = ""

        private val requestListener = RequestListener({ false }, { progressAction() })

        /**
         * Order matters: handleScaling sets requestOptions, which getNextItem later uses, so it
         * must run before handleFolder starts the timers. The first posted state reports index 0
         * with the folder size before any item is shown.
         */
        fun bind(folder: FolderEntity, position: Int) {
            isFirst = true
            // Counts all items, whether scheduled or not, and decides the player's repeat mode.
            folderSize = folder.items.size
            currentFolderId = folder.folderId
            currentPosition = position
            states?.postCurrentFolderItemState(
                FolderItemState(
                    currentFolderId,
                    currentPosition,
                    false,
                    0,
                    folderSize,
                    uniqueId,
                    currentSceneIx
                )
            )
            handleScaling(folder)
            handleFolder(folder)
        }

        /**
         * Makes the row full span, offsets it by xPosition and yPosition, and sizes it from the
         * folder's width and height against the window aspect. When folder.height is null nothing
         * is resized; when only folder.width is null the view constraints still change but the
         * size does not. Inside apply, this.width and this.height are the root's params, while
         * plain width is the local declared below.
         */
        private fun handleScaling(folder: FolderEntity) = with(binding) {
            val lp = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            // Full span gives each folder a whole row, whatever the grid's span count.
            lp.isFullSpan = true

            // Define displayMetrics at the beginning
            val displayMetrics = itemView.context.resources.displayMetrics

            root.translationX = xPosition
            // Negated, so a positive yPosition shifts the row upward.
            root.translationY = yPosition * -1

            root.layoutParams = root.layoutParams.apply {
                // Only when the folder height is set
                folder.height?.let { folderHeight ->
                    // Pre-calculate views list once, not in every branch
                    val imageViews = listOf(userMediaIv, userMediaIv2, playerView, playerSurfaceView, webView)
                    val textViews = listOf(logoIv, scheduleWarningTv)

                    // Determine width and height based on conditions
                    if (wWidth == 0f || wHeight == 0f || !isActive || isFullScreen) {
                        // Full screen mode
                        // Set up layout params for image views
                        imageViews.forEach { view ->
                            with(view.layoutParams as ConstraintLayout.LayoutParams) {
                                // In this branch every media view fills the row and the text is
                                // centred; the window size is then recomputed, which also fills in
                                // a zero wWidth or wHeight.
                                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                                height = ConstraintLayout.LayoutParams.MATCH_PARENT
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                view.layoutParams = this
                            }
                        }

                        // Set up layout params for text views
                        textViews.forEach { view ->
                            with(view.layoutParams as ConstraintLayout.LayoutParams) {
                                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                                width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                view.layoutParams = this
                            }
                        }

                        // Set dimensions based on orientation
                        if (isLandscape) {
                            // Landscape takes the display width as wWidth; otherwise the sides are
                            // swapped, so the display height is treated as the window width.
                            wWidth = displayMetrics.widthPixels.toFloat()
                            wHeight = displayMetrics.heightPixels.toFloat()
                        } else {
                            wWidth = displayMetrics.heightPixels.toFloat()
                            wHeight = displayMetrics.widthPixels.toFloat()
                        }
                    } else {
                        // Not full screen mode
                        // Set up layout params for image views
                        imageViews.forEach { view ->
                            with(view.layoutParams as ConstraintLayout.LayoutParams) {
                                // Windowed mode: media views take the window width and their own
                                // height and are pinned top-start; text spans half the window
                                // width.
                                width = wWidth.toInt()
                                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                                view.layoutParams = this
                            }
                        }

                        // Set up layout params for text views
                        textViews.forEach { view ->
                            with(view.layoutParams as ConstraintLayout.LayoutParams) {
                                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                                width = (wWidth * 0.5).toInt()
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                view.layoutParams = this
                            }
                        }
                    }

                    // Calculate aspect ratio
                    val screenAspect = wWidth / wHeight

                    // Calculate size based on aspect ratio
                    var width: Int
                    var screenHeight: Float
                    // Fits the folder inside the window while keeping its ratio. Example: window
                    // 2560x1080 (ratio 2.37) and folder 1920x1080 (ratio 1.78). The folder ratio
                    // is smaller, so height is the limit: width = 1080 / 1080 * 1920 = 1920 and
                    // screenHeight = 1080.
                    folder.width?.let { folderWidth ->
                        if (folderWidth.toFloat() / folderHeight > screenAspect) {
                            // Width is limiting factor
                            width = wWidth.toInt()
                            screenHeight = wWidth / folderWidth * folderHeight
                        } else {
                            // Height is limiting factor
                            width = (wHeight / folderHeight * folderWidth).toInt()
                            screenHeight = wHeight
                        }

                        // At 16:9 or wider the fitted size is used as it is; narrower windows use
                        // the scale below instead.
                        val intScreenHeight = screenHeight.toInt()

                        // Set layout dimensions and position
                        if (screenAspect >= 16 / 9.0f) {
                            // Wide screen case
                            this.width = width
                            this.height = intScreenHeight
                        } else {
                            // Normal screen case
                            // Adjust minimum dimensions for small screens
                            val adjustedWidth = if (folderWidth < 1920) folderWidth * 2 else folderWidth
                            val adjustedHeight = if (folderHeight < 1000) folderHeight * 2 else folderHeight

                            // A folder side under 1920 wide or under 1000 high is doubled before
                            // dividing. Example: window 1440x1080 and folder 960x540 give width
                            // 1440 / 1920 * 960 = 720 and height 1080 / 1080 * 540 = 540, half the
                            // window; a 1920x1080 folder gets the full 1440x1080.
                            this.width = (wWidth / adjustedWidth * folderWidth).toInt()
                            this.height = (wHeight / adjustedHeight * folderHeight).toInt()
                        }
                    }
                }
            }

            // Set up request options
            requestOptions = if (folder.width != null && folder.height != null) {
                // Glide then decodes every image of this folder at the folder's pixel size;
                // without both sides, default options are used.
                RequestOptions().override(folder.width!!, folder.height!!)
            } else {
                RequestOptions()
            }
        }

        /**
         * Resets the loop state for this position and registers a new handler in handlerList and
         * with states. It then starts a Main scope, also listed in jobList, that runs startItems
         * for the first item and then handleFolderMessages; both lists are what submitList
         * cancels. If setup throws, the error is only logged.
         */
        private fun handleFolder(folder: FolderEntity, position: Int = currentPosition): Any =
            try {
                // Set to -1 so that handleItem's first increment gives loop 0.
                loopSizeMap[position] = -1
                loopSize = -1
                currentIx = 0
                isLast = false
                // Each folder gets its own main-thread handler, so this partition's timers run
                // apart from the others'; each posted state starts its next item.
                val handler = Handler(Looper.getMainLooper())
                handlerList.add(handler)
                states?.handleJob(
                    currentPosition,
                    currentSceneIx,
                    uniqueId,
                    HandleFolderCallback(this, folder, handler, position),
                )
                CoroutineScope(Dispatchers.Main).apply {
                    jobList.add(this)
                }.launch {
                    startItems(folder, handler, position)
                    handleFolderMessages(this@ScreenPartitionVH, position, folder)
                }
            } catch (e: Exception) {
                createLog(TAG, true) { "handleFolder, ${e.stackTraceToString()}" }
            }

        /**
         * Returns the folder's items that may show now, sorted by position, after refreshing the
         * per-id schedule maps. An item is kept according to its general status, today's day
         * entry, the display limit and its date bounds. Any exception, including a ParseException
         * from a bad day time, returns an empty list, which startItems turns into the alert
         * screen.
         */
        internal fun prepareItems(folder: FolderEntity): MutableList<FolderItemEntity> {
            return try {
                // Список айтемов, которых мы можем отдисплеить
                val displayList = mutableListOf<FolderItemEntity>()
                folder.items.forEach { folderItem ->
                    val id = folderItem.id ?: ""

                    // General dates are UTC, as their 'Z' says; day times below are local.
                    val generalDateFormat =
                        Extensions.utcDateFormat()
                    val dayPrefixFormat = SimpleDateFormat("yyyy-MM-dd'T'", Locale.getDefault())
                    val currentDateTime = dayPrefixFormat.format(Date())
                    // DAY_OF_WEEK uses the default time zone, the same zone as the local day times
                    // parsed in handleCurrentDay.
                    val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

                    // The local date string changes at midnight, which clears all display counts
                    // so daily limits start over; the first call only records the day.
                    if (PlaylistViewModel.previousDate != null && currentDateTime != PlaylistViewModel.previousDate) {
                        PlaylistViewModel.displaySizeMap.clear()
                        PlaylistViewModel.previousDate = currentDateTime
                    } else if (PlaylistViewModel.previousDate == null) {
                        PlaylistViewModel.previousDate = currentDateTime
                    }
                    val schedule = folderItem.schedule
                    if (schedule?.general?.status == true) {
                        val beginsDate =
                            schedule.general?.startDate?.let { generalDateFormat.parse(it) }
                        val endsDate =
                            schedule.general?.endDate?.let { generalDateFormat.parse(it) }
                        // Each item with an active general schedule overwrites the holder-wide
                        // displayLimit and its own frequency, dates and status before today's day
                        // entry can override them.
                        displayLimit = -1
                        displayLimit = schedule.general?.displayLimit ?: -1
                        frequency[id] = schedule.general?.frequency ?: -1
                        startDate[id] = beginsDate
                        endDate[id] = endsDate
                        statusMap[id] = true
                        // Today's DayEntity can narrow the window to today's hours, change the
                        // limit and frequency, or switch the item off.
                        when (currentDay) {
                            Calendar.SUNDAY -> {
                                // Сегодня воскресенье
                                handleCurrentDay(
                                    schedule.sunday,
                                    beginsDate,
                                    endsDate,
                                    id
                                )
                            }

                            Calendar.MONDAY -> {
                                // Сегодня понедельник
                                handleCurrentDay(
                                    schedule.monday,
                                    beginsDate,
                                    endsDate,
                                    id
                                )
                            }

                            Calendar.TUESDAY -> {
                                // Сегодня вторник
                                handleCurrentDay(
                                    schedule.tuesday,
                                    beginsDate,
                                    endsDate,
                                    id
                                )
                            }

                            Calendar.WEDNESDAY -> {
                                // Сегодня среда
                                handleCurrentDay(
                                    schedule.wednesday,
                                    beginsDate,
                                    endsDate,
                                    id
                                )
                            }

                            Calendar.THURSDAY -> {
                                // Сегодня четверг
                                handleCurrentDay(
                                    schedule.thursday,
                                    beginsDate,
                                    endsDate,
                                    id
                                )
                            }

                            Calendar.FRIDAY -> {
                                // Сегодня пятница
                                handleCurrentDay(
                                    schedule.friday,
                                    beginsDate,
                                    endsDate,
                                    id
                                )
                            }

                            Calendar.SATURDAY -> {
                                // Сегодня суббота
                                handleCurrentDay(
                                    schedule.saturday,
                                    beginsDate,
                                    endsDate,
                                    id
                                )
                            }
                        }
                    } else if (schedule?.general?.status == false) {
                        // Items switched off explicitly are marked false and dropped by the filter
                        // below.
                        statusMap[id] = false
                    }

                    // Limit check: the count today must be below displayLimit, or the limit must
                    // be -1, meaning no limit. Example: with limit 3, 3 displays today exclude the
                    // item and 2 keep it. An item with no general status is added whatever the
                    // count.
                    try {
                        val displaySize =
                            PlaylistViewModel.displaySizeMap.getValue(id)

                        if ((displaySize < displayLimit) || (displayLimit == -1)) {
                            if (statusMap[id] == true) {
                                displayList.add(folderItem)
                            }
                        }
                        if (folderItem.schedule?.general?.status == null) {
                            displayList.add(folderItem)
                        }
                    } catch (e: Exception) {
                        // Logged to file without a toast; the item is then kept by its status
                        // alone, so the limit is not applied to it.
                        createLog(TAG, true, showToast = false, saveToFile = true) {
                            "prepareItems: ${e.stackTraceToString()}"
                        }
                        if (statusMap[id] == true) {
                            displayList.add(folderItem)
                        }
                        if (folderItem.schedule?.general?.status == null) {
                            displayList.add(folderItem)
                        }
                    }
                }

                // Second pass: drops disabled items and items whose date bounds fail the
                // Extensions checks; items with neither bound pass. The result is sorted by
                // position, which sets the play order.
                val mainList =
                    displayList.filter { folderItem ->
                        val itemId = folderItem.id ?: ""
                        val beginsDate = startDate[itemId]
                        val endsDate = endDate[itemId]

                        if (statusMap[itemId] == false || ((beginsDate != null || endsDate != null) &&
                                // Заданы начало и конец периода
                                ((beginsDate != null && endsDate != null
                                        && !Extensions.isInDateBetweenSelection(
                                    startDate = beginsDate,
                                    endDate = endsDate,
                                )) ||
                                        // Задано только начало периода
                                        (endsDate == null && beginsDate != null
                                                && Extensions.isInDateBeforeSelection(
                                            date = beginsDate,
                                        )) ||
                                        // Задан только конец периода
                                        (beginsDate == null && endsDate != null
                                                && !Extensions.isInDateBeforeSelection(
                                            date = endsDate,
                                        )))
                                )
                        ) {
                            false
                        } else {
                            true
                        }
                    }.sortedBy { it.position }.toMutableList()

                mainList
            } catch (e: Exception) {
                createLog(TAG, true) { "prepareItems, ${e.stackTraceToString()}" }
                emptyList<FolderItemEntity>().toMutableList()
            }
        }

        /**
         * Applies today's day entry to one item. Day times are "HH:mm" strings joined to today's
         * local date, so "09:30" becomes today at 09:30 and replaces the general bound; a missing
         * time keeps the general bound. The day limit and frequency replace the general ones only
         * when present. A day whose status is not true switches the item off. A ParseException
         * goes up to prepareItems, which then returns an empty list.
         */
        @Throws(ParseException::class)
        private fun handleCurrentDay(
            currentFolderItem: DayEntity,
            generalBeginsDate: Date?,
            generalEndDate: Date?,
            itemId: String,
        ) {
            var beginsDate = generalBeginsDate
            var endsDate = generalEndDate

            if (currentFolderItem.status == true) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
                val dayPrefixFormat = SimpleDateFormat("yyyy-MM-dd'T'", Locale.getDefault())
                val currentDateTime = dayPrefixFormat.format(Date())

                currentFolderItem.startDate?.let { startDate ->
                    val pattern = "$currentDateTime$startDate"
                    dateFormat.parse(pattern)?.let { pDate ->
                        beginsDate = pDate
                    }
                }

                currentFolderItem.endDate?.let { endDate ->
                    val pattern = "$currentDateTime$endDate"
                    dateFormat.parse(pattern)?.let { pDate ->
                        endsDate = pDate
                    }
                }
                startDate[itemId] = beginsDate
                endDate[itemId] = endsDate
                displayLimit = currentFolderItem.displayLimit ?: displayLimit
                // frequency[itemId] was set just before from the general schedule, so the 0
                // fallback applies only when that entry is missing.
                frequency[itemId] = currentFolderItem.frequency ?: (frequency[itemId] ?: 0)
                statusMap[itemId] = true
            } else {
                statusMap[itemId] = false
            }
        }

        /**
         * Schedules the next tick for this folder. It rebuilds the item list, shows the alert
         * screen when the list is empty, and posts handleItem on the folder's handler: at once for
         * the first item, otherwise after the duration of the item now showing. When no item
         * exists at currentIx - 1 but the list is not empty, it posts a state with the second
         * argument true and shows nothing.
         */
        internal fun startItems(folder: FolderEntity, handler: Handler, position: Int) {
            try {
                // After a wrap, both counters move past the wrapped slot; otherwise itemIx follows
                // currentIx, or restarts at 0 while needToReset is set.
                if (isLast) {
                    currentIx++
                    itemIx++
                    isLast = false
                } else {
                    itemIx = if (needToReset) {
                        0
                    } else {
                        currentIx - 1
                    }
                }

                val sortList = prepareItems(folder)

                // Runs on each tick, so when a schedule change empties the list, the alert screen
                // appears.
                showAlertScreen(sortList)

                // Example: currentIx 0 checks index 0, and currentIx 3 checks index 2.
                if (sortList.getOrNull((currentIx - 1).coerceAtLeast(0)) != null) {
                    // Если список не пуст
                    if (!isFirst) {
                        // Если запущен не первый айтем в списке
                        if (itemIx == 0) {
                            // Если текущий айтем последний в списке
                            handler.postDelayed(
                                {
                                    // itemIx 0 means the rotation just wrapped, so the wait uses
                                    // the last item's duration. postDelayed takes durations in
                                    // milliseconds, and the wait defaults to 5000 ms when the item
                                    // or its duration is missing.
                                    handleItem(sortList, position)
                                },
                                sortList.getOrNull(sortList.size - 1)?.duration?.toLong() ?: 5000L,
                            )
                        } else {
                            // Если список не последний
                            handler.postDelayed(
                                {
                                    // Otherwise the wait is the duration of the item before
                                    // itemIx. With durations [10000, 7000, 5000] and itemIx 2,
                                    // handleItem runs after 7000 ms.
                                    handleItem(sortList, position)
                                },
                                sortList.getOrNull(itemIx - 1)?.duration?.toLong() ?: 5000L,
                            )
                        }
                    } else {
                        // The first item after a bind is posted without any delay.
                        handler.post {
                            handleItem(sortList, position)
                        }
                    }
                } else {
                    // Айтема с текущим индексом в списке нет
                    if (sortList.isNotEmpty()) {
                        // Index past the end of a non-empty list: nothing is shown, and the
                        // current index is posted with the flag set.
                        states?.postCurrentFolderItemState(
                            FolderItemState(
                                folder.folderId,
                                currentPosition,
                                false,
                                currentIx,
                                uniqueId = uniqueId,
                                currentSceneIx = currentSceneIx
                            ),
                            true,
                        )
                    }
                }
            } catch (e: Exception) {
                createLog(TAG, true) { "startItems, ${e.stackTraceToString()}" }
            }
        }

        /**
         * One tick of the rotation. It advances this position's loop count and shows the items
         * whose frequency falls due on this loop. If none are due, it shows the regular item at
         * itemIx, wrapping to 0 past the end and setting isLast so that startItems advances.
         */
        private fun handleItem(sortList: List<FolderItemEntity>, position: Int) {
            try {
                loopSize++
                loopSizeMap[position] = loopSize

                val syncList = sortList.mapNotNull { folderItem ->
                    val id = folderItem.id ?: ""
                    val itemFrequency = frequency.getValue(id)

                    loopSize = loopSizeMap[position] ?: -1

                    // An item with frequency f is due when the loop count equals f, and then every
                    // f + 1 loops after that. Example: f = 2 is due on loops 2, 5 and 8; f = 1 on
                    // loops 1, 3 and 5. Frequency -1 never matches, because the loop count here is
                    // 0 or more.
                    if ((itemFrequency != -1 && loopSize != 0 && loopSize % (itemFrequency + 1) == itemFrequency && loopSize != itemFrequency + 1) || loopSize == itemFrequency) {
                        folderItem
                    } else {
                        null
                    }
                }

                // Айтемы с заданной частотой показа
                val frequencyItems = sortList.mapNotNull { folderItem ->
                    val id = folderItem.id ?: ""
                    // Every item with a frequency stays out of the regular rotation, whether or
                    // not it is due.
                    if (frequency.getValue(id) != -1) {
                        folderItem
                    } else {
                        null
                    }
                }

                if (syncList.isNotEmpty()) {
                    // A frequency slot steps currentIx back by one, so the state posted after it
                    // reports one less.
                    currentIx--

                    if (syncList.size > 1) {
                        // When several items are due at once, one shows per tick in list order;
                        // loopSize-- holds the loop count, so the same items are due again on the
                        // next tick. Example: two items with frequency 2 are due on loop 2. The
                        // first shows, frequencyListIx becomes 1 and the loop drops to 1; the next
                        // tick brings it back to 2 and shows the second, and frequencyListIx
                        // resets to 0.
                        startNextItem(syncList, position, frequencyListIx)

                        // Last item in synchronized list
                        if (frequencyListIx == syncList.size - 1) {
                            frequencyListIx = 0
                        } else {
                            frequencyListIx++
                            loopSize--
                        }
                    } else {
                        startNextItem(syncList, position, 0)
                    }
                } else {
                    val regularItems = sortList.toMutableList()

                    regularItems.removeAll(frequencyItems)

                    // Wrap example: with 3 regular items, itemIx 3 sets isLast, sets itemIx to 0,
                    // adds 1 to currentIx, and shows the first item.
                    if (itemIx >= regularItems.size) {
                        isLast = true
                        itemIx = 0
                        currentIx++
                    }

                    startNextItem(
                        sortList = regularItems.sortedBy { it.position }.toMutableList(),
                        position = position,
                        itemIx = itemIx,
                    )
                }
            } catch (e: Exception) {
                createLog(TAG, true) { "handleItem: ${e.stackTraceToString()}" }
            }
        }

        /**
         * In standalone mode (IS_MASTER null) it shows the item at itemIx and preloads the
         * following one, or the first item when at the end. With IS_MASTER set, a master sends the
         * selection as a WsState JSON message through the view model after the first tick, and
         * both master and non-master show only the first item locally, on their first tick. It
         * then clears isFirst and counts toward the reset.
         */
        private fun startNextItem(sortList: List<FolderItemEntity>, position: Int, itemIx: Int) {
            val next = itemIx + 1
            // True when itemIx is the last index, so the preload wraps to index 0.
            val secondIsFirst = sortList.getOrNull(next) == null

            if (PlaylistFragment.IS_MASTER == null) {
                sortList.getOrNull(itemIx)?.let { currentItem ->
                    if (secondIsFirst.not()) {
                        getNextItem(currentItem, sortList.getOrNull(next))
                    } else {
                        getNextItem(currentItem, sortList.getOrNull(0))
                    }
                } ?: run {
                    createLog(TAG, showToast = false, saveToFile = true) {
                        "startNextItem, position: $position"
                    }
                }
            } else {
                if (PlaylistFragment.IS_MASTER == true && isFirst.not()) {
                    try {
                        // section is the adapter position, item is the index in the list passed
                        // in, and time is the send time in milliseconds.
                        val msg = WsState(
                            scene = currentSceneIx,
                            section = position,
                            item = itemIx,
                            time = System.currentTimeMillis(),
                        )

                        // Convert object to json line
                        val jsonStr = Gson().toJson(msg)

                        viewModel.sendMessage(jsonStr)
                    } catch (e: Exception) {
                        createLog(TAG, true) { "startNextItem: ${e.stackTraceToString()}" }
                    }
                }

                // Только первый элемент
                if (isFirst) {
                    // Pairs the first item with index next when a second item exists, and
                    // otherwise with itself.
                    val second = if (sortList.getOrNull(1) != null) next else 0

                    sortList.getOrNull(0)?.let { currentItem ->
                        if (second != 0) {
                            getNextItem(currentItem, sortList.getOrNull(second))
                        } else {
                            getNextItem(currentItem, sortList.getOrNull(0))
                        }
                    }
                }
            }

            // From now on, startItems uses item durations for its delays.
            isFirst = false

            // Each displayed item counts once while resetting; when the count reaches
            // resetNeedSize, the folder count from submitList, the reset ends.
            if (needToReset) {
                resetSize++
                if (resetNeedSize == resetSize) {
                    needToReset = false
                }
            }
        }

        /**
         * Shows folderItem in the matching view and preloads nextFolderItem into whichever view or
         * player is idle. It first adds one to today's display count for the item, which
         * prepareItems compares with displayLimit, and saves the map. It also removes the previous
         * video observer, so only the current item's observer stays attached. Unknown types show
         * only a debug toast and post no state.
         */
        internal fun getNextItem(
            folderItem: FolderItemEntity,
            nextFolderItem: FolderItemEntity? = null,
        ): Unit = with(binding) {
            folderItem.id?.let { itemId ->
                val displayCount = PlaylistViewModel.displaySizeMap.getValue(itemId)

                PlaylistViewModel.displaySizeMap[itemId] = (displayCount + 1)
            }

            itemView.context.saveDisplaySizeMap(PlaylistViewModel.displaySizeMap)

            lastPlayerObserver?.let { observer ->
                lifecycleOwner.lifecycle.removeObserver(observer)
            }

            when (folderItem.type ?: "") {
                "video" -> {
                    // Video: the web and image views are hidden, and a following image is
                    // preloaded into the hidden userMediaIv.
                    makeGone(webView)
                    webView.loadUrl("about:blank")
                    makeInvisible(userMediaIv)
                    makeInvisible(userMediaIv2)

                    if (nextFolderItem?.type == "image") {
                        currentPreparedItemId = nextFolderItem.id ?: ""
                        Glide
                            .with(itemView.context.applicationContext)
                            .load(nextFolderItem.path)
                            .apply(requestOptions)
                            .listener(requestListener)
                            .into(userMediaIv)
                    }

                    // addObserver on a lifecycle that is already resumed delivers onResume at
                    // once, so this starts playback now and again after every resume until the
                    // observer is removed. onPause stops playback only when isActive is false.
                    lastPlayerObserver = object : DefaultLifecycleObserver {
                        override fun onResume(owner: LifecycleOwner) {
                            initPlayer(folderItem)
                        }

                        override fun onPause(owner: LifecycleOwner) {
                            if (isActive.not()) {
                                exoPlayer?.stop()
                            }
                        }
                    }.apply {
                        lifecycleOwner.lifecycle.addObserver(this)
                    }
                    finishCurrentItem()
                }

                "image" -> {
                    // Request for the next item's path, used only when the next item is an image.
                    val next =
                        Glide
                            .with(itemView.context.applicationContext)
                            .load(nextFolderItem?.path)
                            .apply(requestOptions)

                    // If the current image was preloaded into userMediaIv2, that view is shown and
                    // the next image is preloaded into userMediaIv. Otherwise userMediaIv is
                    // shown, the current image is loaded only if it is not already there, and the
                    // next image goes into userMediaIv2. Example with images A and B alternating:
                    // A shows in view 1 with B loaded in view 2; on the next tick B matches, view
                    // 2 shows, and A loads into view 1.
                    if (currentPreparedImageItemId != folderItem.id) {
                        makeVisible(userMediaIv)
                        makeInvisible(userMediaIv2)

                        if (currentPreparedItemId != folderItem.id) {
                            currentPreparedItemId = folderItem.id ?: ""
                            Glide
                                .with(itemView.context.applicationContext)
                                .load(folderItem.path)
                                .apply(requestOptions)
                                .listener(requestListener)
                                .into(userMediaIv)
                        }

                        nextFolderItem?.let { fi ->
                            if (fi.type == "video") {
                                // A following video gets a fresh paused player with its source
                                // prepared.
                                initPlayer(fi, onlyPrepare = true)
                            }

                            if (fi.type == "image") {
                                currentPreparedImageItemId = fi.id ?: ""
                                next
                                    .listener(requestListener)
                                    .into(userMediaIv2)
                            }
                        }
                    } else {
                        makeVisible(userMediaIv2)
                        makeInvisible(userMediaIv)

                        nextFolderItem?.let { fi ->
                            if (fi.type == "video") {
                                initPlayer(fi, onlyPrepare = true)
                            }

                            if (fi.type == "image") {
                                currentPreparedItemId = fi.id ?: ""
                                next
                                    .listener(requestListener)
                                    .into(userMediaIv)
                            }
                        }
                    }

                    // While an image shows, the player views are hidden and the page is blanked.
                    makeGone(playerView)
                    makeInvisible(playerSurfaceView)
                    makeGone(webView)
                    webView.loadUrl("about:blank")
                    finishCurrentItem()
                }

                "url" -> {
                    // Url: the player is emptied and paused but not released, the media views are
                    // hidden, and the next item is preloaded as in the other branches.
                    exoPlayer?.clearMediaItems()
                    exoPlayer?.pause()

                    makeGone(playerView)
                    makeGone(playerSurfaceView)
                    makeInvisible(userMediaIv)
                    makeInvisible(userMediaIv2)

                    if (nextFolderItem != null) {
                        if (nextFolderItem.type == "video") {
                            initPlayer(nextFolderItem, onlyPrepare = true)
                        }

                        if (nextFolderItem.type == "image") {
                            currentPreparedItemId = nextFolderItem.id ?: ""
                            Glide
                                .with(itemView.context.applicationContext)
                                .load(nextFolderItem.path)
                                .apply(requestOptions)
                                .listener(requestListener)
                                .into(userMediaIv)
                        }
                    }

                    makeVisible(webView)

                    // Page media may play without a tap, the transparent background lets the row
                    // show through, and JavaScript and DOM storage are turned on.
                    webView.settings.mediaPlaybackRequiresUserGesture = false
                    webView.setBackgroundColor(Color.TRANSPARENT)
                    webView.webViewClient = object : WebViewClient() {}
                    webView.webChromeClient = object : WebChromeClient() {}
                    webView.setInitialScale(100)

                    webView.settings.apply {
                        domStorageEnabled = true
                        javaScriptEnabled = true
                    }

                    // The page is blanked first, then the url from the item's meta JSON is loaded;
                    // invalid JSON is logged and the page stays blank.
                    webView.loadUrl("about:blank")

                    folderItem.meta?.let { str ->
                        try {
                            val obj = Gson().fromJson(str, MetaEntity::class.java)

                            obj.url?.let { url -> webView.loadUrl(url) }
                        } catch (e: Exception) {
                            createLog(TAG, true, saveToFile = true) {
                                "getNextItem: ${e.stackTraceToString()}"
                            }
                        }
                    }

                    finishCurrentItem()
                }

                else -> {
                    itemView.context.showToastWhenDebug { "Unknown item type" }
                }
            }
        }

        /**
         * Plays or preloads a local file. With onlyPrepare, the current player is released and
         * rebuilt, prepared without playWhenReady, and its item is recorded in
         * currentPreparedItemId. Otherwise an existing player, such as one prepared earlier, is
         * reused and started. A missing path or player only logs a warning.
         */
        internal fun initPlayer(item: FolderItemEntity, onlyPrepare: Boolean = false) = with(binding) {
            if (onlyPrepare) {
                exoPlayer?.release()
                exoPlayer = null
            }

            if (exoPlayer == null) {
                // Extension decoders are preferred, and decoding falls back to another decoder
                // when one fails to initialise.
                val renderersFactory = DefaultRenderersFactory(itemView.context)
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                    .setEnableDecoderFallback(true)

                // Buffers between 32768 and 65536 ms, starts and restarts playback once 1024 ms is
                // buffered, and keeps up to 3600000 ms (one hour) behind the playhead, retained
                // from keyframes.
                val loadControl = DefaultLoadControl.Builder()
                    .setBufferDurationsMs(32768, 65536, 1024, 1024)
                    .setBackBuffer(3600000, true)
                    .build()

                // Mp4 edit lists are ignored during extraction.
                val extractorsFactory = DefaultExtractorsFactory().apply {
                    setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
                }

                val mediaSourceFactory = DefaultMediaSourceFactory(
                    itemView.context,
                    extractorsFactory,
                )

                exoPlayer =
                    ExoPlayer
                        .Builder(itemView.context)
                        .setLoadControl(loadControl)
                        .setMediaSourceFactory(mediaSourceFactory)
                        .setRenderersFactory(renderersFactory)
                        // Set default frame rate change strategy
                        .setVideoChangeFrameRateStrategy(C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_ONLY_IF_SEAMLESS)
                        .build()
            }

            exoPlayer?.addCustomAnalyticsListener()

            item.path?.let { path ->
                val mediaItem = MediaItem.fromUri(Uri.fromFile(File(path)))

                // The file is read through FileDataSource from the local path, set directly on the
                // player rather than built by the builder's media source factory.
                val mediaSource =
                    ProgressiveMediaSource
                        .Factory(FileDataSource.Factory())
                        .createMediaSource(mediaItem)

                exoPlayer?.apply {
                    playerView.setShutterBackgroundColor(Color.TRANSPARENT)

                    // Если используем SurfaceView, показываем его
                    if (MainViewModel.CURRENT_SURFACE_TYPE == "surface_view") {
                        // Показываем playerSurfaceView, если это не подготовка
                        if (!onlyPrepare) {
                            // The surface type string picks which view gets the player; during a
                            // preload the player is attached but its view stays hidden.
                            makeVisible(playerSurfaceView)
                        }

                        playerSurfaceView.player = this
                    } else {
                        // Показываем playerView, если это не подготовка
                        if (!onlyPrepare) {
                            makeVisible(playerView)
                        }

                        playerView.player = this
                    }
                    if (!onlyPrepare) {
                        playWhenReady = true
                    }
                    // A folder with exactly one item loops its video without end; otherwise the
                    // video plays once.
                    repeatMode =
                        if (folderSize != 1) {
                            Player.REPEAT_MODE_OFF
                        } else {
                            Player.REPEAT_MODE_ALL
                        }

                    setMediaSource(mediaSource)

                    prepare()

                    if (onlyPrepare) {
                        currentPreparedItemId = item.id ?: ""
                    }
                } ?: run {
                    createLog(TAG, isWarning = true, saveToFile = true) {
                        "No exoPlayer on the screen"
                    }
                }
            } ?: run {
                createLog(TAG, isWarning = true, saveToFile = true) {
                    "No url for exoPlayer on the screen"
                }
            }

            exoPlayer?.addPlaybackStateListener(onlyPrepare) { progressAction() }
        }

        /**
         * Empty list: the logo and warning are shown and all media views are hidden. Non-empty
         * list: only the logo and warning are hidden, and getNextItem makes the media views
         * visible again.
         */
        internal fun showAlertScreen(mainList: List<FolderItemEntity>) = with(binding) {
            // Если список пуст, показываем заставку
            if (mainList.size == 0) {
                makeVisible(scheduleWarningTv)
                makeVisible(logoIv)

                makeGone(webView)
                makeGone(playerView)
                makeGone(userMediaIv)
                makeGone(userMediaIv2)
            } else {
                makeGone(logoIv)
                makeGone(scheduleWarningTv)
            }
        }

        /**
         * Posts the current index, folder size, list id and scene, with needToReset as the flag;
         * the video, image and url branches each call it once their item is on screen.
         */
        private fun finishCurrentItem() {
            states?.postCurrentFolderItemState(
                FolderItemState(
                    currentFolderId,
                    currentPosition,
                    false,
                    currentIx,
                    folderSize,
                    uniqueId,
                    currentSceneIx,
                ),
                needToReset,
            )
        }
    }

}
