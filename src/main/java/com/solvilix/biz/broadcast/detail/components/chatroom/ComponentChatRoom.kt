/*
 * Shows a live-broadcast chat room inside a view component. On binding it enters the room through
 * ChatRoomHelper, loads the first page of history, and then adds messages that arrive, that the
 * user sends, or that are only shown locally. Every message goes through MessageMapper.toVModel
 * before it reaches MessageAdapter: new ones are appended and older pages are prepended.
 * lastMessage is the paging cursor shared by the first load and pull-to-refresh, and joined blocks
 * sending until entry succeeds. Sending, refreshing and retrying read mViewModel, so bindViewModel
 * must run first; only exitChatRoom checks that it is initialized.
 */
package com.solvilix.biz.broadcast.detail.components.chatroom

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.broadcast.detail.components.chatroom.adapter.VModelMessage
import com.solvilix.biz.broadcast.sdk.im.helper.ChatRoomHelper
import com.solvilix.biz.broadcast.sdk.im.model.UserWrapper
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.broadcast.detail.components.chatroom.adapter.MessageAdapter
import com.solvilix.biz.broadcast.detail.components.chatroom.adapter.MessageMapper
import component.BaseComponent
import message.Message
import message.TextMessage
import x8.R

class ComponentChatRoom(context: Context, parent: ViewGroup, listener: ChatRoomCallbacks.() -> Unit) :
    BaseComponent<VModelChatRoom>(
        context = context,
        parent = parent,
        root = parent.inflate(R.layout.biz_broadcast_component_chat_room)
    ) {

    /**
     * The builder lambda fills a fresh ChatRoomCallbacks once, at construction. It is later read
     * on send success, failure or rejection, and on member-count updates.
     */
    private val listener: ChatRoomCallbacks = ChatRoomCallbacks().also { listener.invoke(it) }

    private lateinit var mViewModel: VModelChatRoom
    private lateinit var mAdapter: MessageAdapter

    /**
     * Holds the first element of the latest page and is passed as lastMsg for the next older page.
     * It is null after an empty first load, so pull-to-refresh then stops with the top-reached
     * toast and makes no request.
     */
    private var lastMessage: Message? = null

    /**
     * Set true only in the enter-room success callback. sendIMMessage returns early while it is
     * false.
     */
    private var joined: Boolean = false

    override fun onViewCreated() {

        // mAdapter is lateinit and every loader and sender writes to it, so they all rely on this
        // having run.
        mAdapter = MessageAdapter()
        mViewRoot.findViewById<RecyclerView>(R.id.chat_list_rv).apply {
            layoutManager = LinearLayoutManager(this@ComponentChatRoom.context)
            adapter = mAdapter
        }
    }

    /**
     * Shows the loading state first. Success shows the content, loads the first page and sets
     * joined. Failure shows the failure state, whose retry handler in onViewEventTriggered calls
     * this again, and toasts the code and message.
     */
    private fun enterChatRoom(roomId: String, wrapper: UserWrapper) {
        mViewRoot.findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()

        ChatRoomHelper.enterChatRoom(roomId, wrapper, {
            mViewRoot.findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
            // 获取第一页历史信息消息
            initMessageList()
            // 进入聊天室成功
            joined = true
        }, { code, msg ->
            mViewRoot.findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
            Toast.makeText(context, "进入直播聊天室失败code:$code  msg:$msg", Toast.LENGTH_SHORT).show()
        })
    }


    /**
     * Checks content against userWrapper.sensitiveWords by substring match. A match sends it to
     * sendLocalMessage; otherwise the sensitive-word toast is shown and onSendFailure fires.
     */
    private fun checkAndSendMessage(content: String) {
        // 客户端敏感词校验
        if (mViewModel.userWrapper.sensitiveWords.any { content.contains(it) }) {
            // 命中敏感词时，消息只临时显示到本地列表
            sendLocalMessage(content)
        } else {
            // 更新UI 提示
            Toast.makeText(context, "您的消息含有敏感词汇，请修改后再发送~", Toast.LENGTH_SHORT)
                .show()
            listener?.onSendFailure?.invoke()
        }
    }

    private fun sendLocalMessage(content: String) {
        showContent(true)

        // Passes true as the last argument, where every other mapping passes false. Nothing is
        // sent to the server, yet onSendSuccess still fires.
        val localMessage = MessageMapper.toVModel(
            TextMessage(content = content),
            context,
            emptyMap(),
            true
        )
        mAdapter.addItems(listOf(localMessage))
        scrollToBottom()
        listener?.onSendSuccess?.invoke()
    }

    /**
     * 进入聊天室成功后加载第一页历史消息，直接全量替换列表
     */
    private fun initMessageList() {
        // lastMsg = null asks for the first page, which replaces the whole list. The page is
        // reversed before mapping: [m3, m2, m1] is shown as m1, m2, m3, and lastMessage becomes
        // m3.
        ChatRoomHelper.getMessage(roomId = mViewModel.roomId, lastMsg = null, success = { messageList ->
            showContent(messageList.isNotEmpty())
            lastMessage = messageList.firstOrNull()
            // 历史记录消息取回后 进行UI 展示
            val items = messageList.reversed().map {
                MessageMapper.toVModel(it, context, emptyMap(), false)
            }
            mAdapter.replaceItems(items)
            scrollToBottom()
        })
    }

    private fun scrollToBottom() {
        // post defers the scroll until the adapter change has been laid out. itemCount - 1 is the
        // last row.
        mViewRoot.findViewById<RecyclerView>(R.id.chat_list_rv).post {
            mViewRoot.findViewById<RecyclerView>(R.id.chat_list_rv)
                .scrollToPosition(mAdapter.itemCount - 1)
        }
    }

    /**
     * The refresh layout and the empty image are always shown one at a time.
     */
    private fun showContent(show: Boolean) {
        mViewRoot.findViewById<SwipeRefreshLayout>(R.id.chat_list_view_refresh).setVisible(show)
        mViewRoot.findViewById<ImageView>(R.id.chat_empty_view).setVisible(!show)
    }


    fun removeNewMsgListener() {
        ChatRoomHelper.removeNewMsgListener()
    }

    fun exitChatRoom() {
        // 视图模型尚未绑定时不做任何处理
        if (::mViewModel.isInitialized && mViewModel.isLaunchChat) {
            ChatRoomHelper.exitChatRoom(mViewModel.roomId)
        }
    }

    fun refreshScroll() {
        scrollToBottom()
    }

    override fun bindViewModel(viewModel: VModelChatRoom) {
        mViewModel = viewModel
        // When isLaunchChat is false the room is never entered, so joined stays false and
        // sendIMMessage does nothing.
        if (viewModel.isLaunchChat) {
            enterChatRoom(viewModel.roomId, viewModel.userWrapper)
        } else {
            showContent(false)
        }
    }

    fun sendIMMessage(content: String) {
        if (!joined || content.isBlank()) {
            return
        }
        // On success the message returned by the server is appended. On failure, code 80001 calls
        // onSendRejected with the text and then checkAndSendMessage. Code 10017 only shows the
        // text locally. Any other code calls onSendFailure.
        ChatRoomHelper.sendMessage(roomId = mViewModel.roomId, message = content, success = {
            // 标志着消息 成功送达到后台
            showContent(true)

            val items = listOf(MessageMapper.toVModel(it, context, emptyMap(), false))

            mAdapter.addItems(items)
            scrollToBottom()

            listener?.onSendSuccess?.invoke()
        }) { code, _ ->
            when (code) {
                80001 -> {
                    listener?.onSendRejected?.invoke(content)
                    checkAndSendMessage(content)
                }
                10017 -> {
                    sendLocalMessage(content)
                }
                else -> {
                    listener?.onSendFailure?.invoke()
                }
            }
        }
    }

    fun setLoadingVisible(visible: Boolean) {
        // Toggles the whole component root, not only the indicator.
        mViewRoot.setVisible(visible)
    }

    override fun onViewEventTriggered(): Unit = with(mViewRoot) {
        // 下拉加载更早的聊天记录
        findViewById<SwipeRefreshLayout>(R.id.chat_list_view_refresh).setOnRefreshListener {
            if (lastMessage == null) {
                // 为空，没有数据，即 到顶 禁止刷新
                findViewById<SwipeRefreshLayout>(R.id.chat_list_view_refresh).isRefreshing = false
                Toast.makeText(this@ComponentChatRoom.context, "亲，已经到顶了哦~~", Toast.LENGTH_SHORT).show()
                return@setOnRefreshListener
            }
            // 以上次拿到的最后一条数据为起点加载
            ChatRoomHelper.getMessage(roomId = mViewModel.roomId, lastMsg = lastMessage, success = { messageList ->
                // onSuccess
                findViewById<SwipeRefreshLayout>(R.id.chat_list_view_refresh).isRefreshing = false
                if (messageList.isEmpty()) {
                    Toast.makeText(this@ComponentChatRoom.context, "亲，已经到顶了哦~~", Toast.LENGTH_SHORT).show()
                    return@getMessage
                }
                // 不为空的情况，记录刷新到的最后一条 消息
                lastMessage = messageList.firstOrNull()
                // 添加数据，执行UI的局部刷新
                val items: List<VModelMessage> =
                    messageList.reversed().map {
                        MessageMapper.toVModel(it, this@ComponentChatRoom.context, emptyMap(), false)
                    }
                mAdapter.prependItems(items)
                findViewById<RecyclerView>(R.id.chat_list_rv).post {
                    // 定位到新加载的这批消息的最后一条
                    findViewById<RecyclerView>(R.id.chat_list_rv)
                        .scrollToPosition(messageList.size - 1)
                }
            }, error = { code, msg ->
                // onFailure
                findViewById<SwipeRefreshLayout>(R.id.chat_list_view_refresh).isRefreshing = false
                Toast.makeText(this@ComponentChatRoom.context, "加载消息列表失败code: $code msg:$msg", Toast.LENGTH_SHORT)
                    .show()
            })
        }


        // 行为 - 注册一个新消息的监听
        ChatRoomHelper.registerNewMsgListener { messageList ->
            showContent(messageList.isNotEmpty())
            // Incoming messages are mapped in the order they are delivered, without reversing, and
            // appended at the bottom.
            val items: List<VModelMessage> = messageList.map {
                MessageMapper.toVModel(it, this@ComponentChatRoom.context, emptyMap(), false)
            }
            mAdapter.addItems(items)

            scrollToBottom()
        }

        // 聊天室人数更新回调
        ChatRoomHelper.observeMemberNum { cnt ->
            listener?.onLoadMore?.invoke(cnt)
        }

        // Retrying from the failure state enters the room again with the bound room id and user.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener {
            enterChatRoom(mViewModel.roomId, mViewModel.userWrapper)
        }
    }

}
