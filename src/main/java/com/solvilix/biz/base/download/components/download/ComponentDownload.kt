/*
 * Shows a RecyclerView list of downloads inside the given parent, split into an in-progress
 * section and a finished section, each headed by a title row. setDownloadList rebuilds the flat
 * items list and the downloadId-to-position map, and updateItem uses that map to redraw one row in
 * place. The select-all and delete buttons act on checked rows. Deletion asks for confirmation,
 * then removes the rows, drops section titles left empty, rebuilds the map and reports the ids
 * through onDelete. Item callbacks read items by adapter position, so items and the adapter
 * contents must stay in step.
 */
package com.solvilix.biz.base.download.components.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import binder.DownloadItemBinder
import binder.DownloadTitleBinder
import com.solvilix.biz.base.download.components.download.model.VModelDownload
import com.solvilix.biz.base.ktx.alertDialog
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.setVisible
import data.DataDownload
import data.DataDownloadItem
import data.DataDownloadTitle
import java.util.concurrent.ConcurrentHashMap
import me.drakeet.multitype.MultiTypeAdapter
import org.apache.commons.lang3.StringUtils
import res.R
import tinting.DensityUtil

/**
 * 下载列表窗口
 *
 */
class ComponentDownload(
  private val context: Context,
  parent: ViewGroup,
  private val emptyLabel: String,
  private val onDelete: ((List<String>) -> Unit)?,
  private val onItemClick: ((String) -> Unit)?,
  private val onItemCheckedChange: ((String, Boolean) -> Unit)?,
  private val onPauseClick: ((String) -> Unit)?
) {

  /** 所有的下载项 */
  private val items = mutableListOf<DataDownload>()

  /**
   * Set once by initView during init; every later view lookup goes through it.
   */
  private lateinit var viewRoot: View
  private lateinit var adapter: MultiTypeAdapter

  /** 下载id到列表位置的映射 */
  private val downloadIdToPosition = ConcurrentHashMap<String, Int>()

  /**
   * 构建一个区间
   *
   * @param list 元素
   * @param title 标题
   */
  private fun buildSection(list: List<VModelDownload>, title: String): List<DataDownload> {
    val result = mutableListOf<DataDownload>()
    // An empty list yields an empty result, so a section with no entries gets no title row.
    if (list.isNotEmpty()) {
      val processTip = DataDownloadTitle()
      processTip.title = title
      result.add(processTip)
      result.addAll(list.map { DataDownloadItem.from(it) })
    }
    return result
  }

  /**
   * 构建下载列表项
   *
   */
  private fun buildItems(list: List<VModelDownload>): List<DataDownload> {
    val dowingList = mutableListOf<VModelDownload>()
    val downedList = mutableListOf<VModelDownload>()
    list.forEach {
      if (!it.isFinished) {
        dowingList.add(it)
      } else {
        downedList.add(it)
      }
    }

    // In-progress comes first; e.g. A unfinished and B finished give [title "正在下载", A, title
    // "已下载", B].
    val result = mutableListOf<DataDownload>()
    result.addAll(buildSection(dowingList, "正在下载"))
    result.addAll(buildSection(downedList, "已下载"))
    return result
  }

  // 删除下载的数据项
  private fun removeItems(list: List<DataDownload>) {
    items.removeAll(list)

    // 判断每个区域是否为空, 若是就要移除
    var lastSection: Int? = null
    // Finds the last title row after index 0, which is the finished-section title when both titles
    // remain.
    for (i in items.indices) {
      if (i != 0 && items[i] is DataDownloadTitle) {
        lastSection = i
      }
    }
    var position = lastSection ?: 0
    // A title at 1 means the first section lost all its items; e.g. [T1, T2, B] drops T1, leaving
    // [T2, B] with the title now at 0.
    if (position == 1) {
      items.removeAt(0)
      position = 0
    }
    // A title in the last slot has no items under it; e.g. [T1, A, T2] drops T2, and [T2] alone
    // drops to an empty list.
    if (position == items.size - 1) {
      items.removeAt(items.size - 1)
    }
    // Removal shifts positions, so the map must be rebuilt before updateItem reads it.
    rebuildIndexMap()

    // 刷新UI
    refreshView()
  }

  /**
   * 获取列表中下载项的id
   */
  private fun selectedKeys(list: List<DataDownload>): List<String> {
    // Title rows carry no id and are dropped.
    return list.filterIsInstance<DataDownloadItem>().map { it.downloadId }
  }

  /**
   * 寻找索引
   *
   * @param downloadId 下载id
   */
  private fun findPosition(downloadId: String): Int {
    // Returns the mapped position for a matching key, or -1 when the id is not in the map.
    downloadIdToPosition.keys.forEach {
      if (StringUtils.equals(downloadId, it)) {
        return downloadIdToPosition[downloadId]!!
      }
    }
    return -1
  }

  /**
   * 绑定事件
   */
  private fun bindEvents() {
    // 全选按钮
    viewRoot.findViewById<TextView>(R.id.widget_download_tv_select_all).setOnClickListener {
      // 全选所有下载项
      items.forEach {
        // Title rows are skipped, and onItemCheckedChange is not called for these checks.
        if (it is DataDownloadItem) {
          it.isChecked = true
        }
      }
      // 刷新UI
      adapter.notifyDataSetChanged()
    }

    // 删除按钮, 点击是删除所有item为checked的
    viewRoot.findViewById<TextView>(R.id.widget_download_tv_delete).setOnClickListener {
      // 寻找当前勾选的视频
      val selectList = items.filter { it is DataDownloadItem && it.isChecked }
      // 如果没有选中, 那么就进行提示
      if (selectList.isEmpty()) {
        // With nothing checked, only a toast is shown and no dialog opens.
        val toast = Toast.makeText(context, "您还没有选中视频", Toast.LENGTH_SHORT)
        toast.show()
        return@setOnClickListener
      }
      // 然后弹出提示框, 提示确定要删除
      context.alertDialog("是否删除选中任务") {
        // 刷新UI
        removeItems(selectList)
        // 回调删除的下载id
        onDelete?.invoke(selectedKeys(selectList))
      }
    }
  }

  /**
   * Positions count title rows; e.g. [T1, A, T2, B] maps A to 1 and B to 3, and a repeated id
   * keeps its last index.
   */
  private fun rebuildIndexMap() {
    downloadIdToPosition.clear()
    items.forEachIndexed { index, modal ->
      if (modal is DataDownloadItem) {
        downloadIdToPosition[modal.downloadId] = index
      }
    }
  }

  /**
   * initView must run first, because bindEvents finds its buttons through viewRoot.
   */
  init {
    initView(parent)
    bindEvents()
  }

  /**
   * 初始化UI
   *
   * @param parent 父布局
   */
  private fun initView(parent: ViewGroup) {
    adapter = MultiTypeAdapter()
    adapter.register(DataDownloadTitle::class.java, DownloadTitleBinder())
    // Each of the three callbacks gets an adapter position and acts only when that row is a
    // DataDownloadItem.
    adapter.register(DataDownloadItem::class.java, DownloadItemBinder({ itemView, position ->
      // 如果是正在下载的项, 那么就启动暂停下载
      if (items[position] is DataDownloadItem) {
        // The icon and isPaused flip locally before onPauseClick is told the id.
        val modal = items[position] as DataDownloadItem
        // 更改UI部分
        togglePause(itemView, modal)
        // 回调暂停点击
        onPauseClick?.invoke(modal.downloadId)
      }
    }, { position ->
      // 简单处理, 如果是item, 就响应点击
      if (items[position] is DataDownloadItem) {
        // Title rows ignore clicks.
        val modal = items[position] as DataDownloadItem
        onItemClick?.invoke(modal.downloadId)
      }
    }, { checked, position ->
      // 响应勾选改变
      if (items[position] is DataDownloadItem) {
        // The check state is stored on the model so select-all and delete see it.
        val modal = items[position] as DataDownloadItem
        // 更改勾选属性
        modal.isChecked = checked
        // 回调勾选改变
        onItemCheckedChange?.invoke(modal.downloadId, checked)
      }
    }))

    // 填充列表
    val inflater =
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = inflater.inflate(
      R.layout.biz_tp_base_component_download, parent, false
    )
    // 配置列表
    view.findViewById<RecyclerView>(R.id.widget_download_layout_rv).apply {
      // Disabling change animations keeps notifyItemChanged from progress updates from animating
      // each row.
      layoutManager = LinearLayoutManager(this@ComponentDownload.context)
      (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
      adapter = this@ComponentDownload.adapter
    }

    // 设置根节点, 然后进行填充
    viewRoot = view
    // Any views already in parent are replaced by this list.
    parent.removeAllViews()
    parent.addView(viewRoot)
  }

  /**
   * 刷新显示框
   */
  private fun refreshView() {
    // When empty, the adapter is not notified; the empty layout covers the list instead.
    if (items.isEmpty()) {
      setEmptyVisible(true)
      // 隐藏底部栏
      hideBottomBar()
    } else {
      setEmptyVisible(false)
      adapter.notifyDataSetChanged()
    }
  }

  /**
   * 设置空visible
   *
   * @param visible 是否可见
   */
  @Synchronized
  private fun setEmptyVisible(visible: Boolean) {
    // 设置下载列表的可见性相反
    viewRoot.findViewById<RecyclerView>(R.id.widget_download_layout_rv).setVisible(!visible)
    // 设置空布局
    viewRoot.findViewById<LinearLayout>(R.id.widget_download_layout_empty).setVisible(visible)
    // 设置空布局提示内容
    viewRoot.findViewById<TextView>(R.id.widget_download_tv_empty_label).text = emptyLabel
  }

  /**
   * 切换暂停
   */
  private fun togglePause(view: ImageView, modal: DataDownloadItem) {
    // 更改为下载
    if (modal.isPaused) {
      // A paused item gets the pause icon and becomes running; otherwise it gets the start icon
      // and becomes paused.
      view.setImageDrawable(
        context.getDrawableCompat(R.drawable.biz_tp_base_icon_download_pause)
      )
      modal.isPaused = false
    } else {
      view.setImageDrawable(
        context.getDrawableCompat(R.drawable.biz_tp_base_icon_download_start)
      )
      modal.isPaused = true
    }
  }

  /**
   * 隐藏底部栏
   */
  fun hideBottomBar() {
    // 隐藏
    viewRoot.findViewById<LinearLayout>(R.id.widget_download_layout_bottom).setVisible(false)
    // 设置底部空隙
    val layoutRv = viewRoot.findViewById<RecyclerView>(R.id.widget_download_layout_rv)
    val layoutParams = layoutRv.layoutParams as ViewGroup.MarginLayoutParams
    // A 0 dp margin removes the space showBottomBar reserves for the bar.
    layoutParams.bottomMargin = DensityUtil.dp2px(context, 0F)
  }

  /**
   * 更新每一项的信息
   *
   * @param vModelDownload 模型
   */
  @Synchronized
  fun updateItem(vModelDownload: VModelDownload) {
    val position = findPosition(vModelDownload.downloadId)
    // The size check guards against a map position left beyond the end of items.
    if (position != -1 && position < items.size) {
      val modal = items[position]
      if (modal is DataDownloadItem) {
        DataDownloadItem.update(vModelDownload, modal)
        // Only this row is rebound, not the whole list.
        adapter.notifyItemChanged(position)
      }
    }
  }

  /**
   * 设置下载列表
   *
   * @param downloadList 下载列表
   */
  @Synchronized
  fun setDownloadList(downloadList: List<VModelDownload>) {
    // The whole list is replaced, and the map is rebuilt before any updateItem can use it.
    items.clear()
    items.addAll(buildItems(downloadList))
    rebuildIndexMap()

    // An empty list only shows the empty layout; the adapter is neither given items nor notified.
    setEmptyVisible(items.isEmpty())
    if (items.isNotEmpty()) {
      adapter.setItems(items)
      adapter.notifyDataSetChanged()
    }
  }

  /**
   * 显示底部栏
   */
  fun showBottomBar() {
    // 显示
    viewRoot.findViewById<LinearLayout>(R.id.widget_download_layout_bottom).setVisible(true)
    // 设置底部空隙
    val layoutRv = viewRoot.findViewById<RecyclerView>(R.id.widget_download_layout_rv)
    val layoutParams = layoutRv.layoutParams as ViewGroup.MarginLayoutParams
    // Reserves 56 dp under the list for the bottom bar.
    layoutParams.bottomMargin = DensityUtil.dp2px(context, 56F)
  }

  /**
   * 把旧下载id对应的位置改到新下载id下
   */
  fun renameKey(oldKey: String, newKey: String) {
    // oldKey must be mapped, or !! throws NullPointerException; only the lookup key moves, and the
    // row is untouched.
    downloadIdToPosition[newKey] = downloadIdToPosition[oldKey]!!
    downloadIdToPosition.remove(oldKey)
  }
}
