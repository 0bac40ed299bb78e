/*
 * Exercises the IM singletons in one sequence: sign in, update the profile, join group "room9",
 * send three text messages, page them back two at a time, then quit and log out. Each Kotlin
 * callback appends to a list and returns Unit.INSTANCE, so the order of completions can be
 * asserted as one string. A second test logs out first and expects a send to fail with code 6014.
 * A third checks the mapping between the two conversation-type enums in both directions.
 */
package app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvilix.tp.broadcast.sdk.im.filter.IMConversationType;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import im.convert.ConversationTypeKt;
import kotlin.Unit;
import message.Message;

/**
 * The IM managers a live room's chat uses: sign in, join the room's group, send and page its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomImTest {

    @Test
    public void signedInUserJoinsSendsAndPagesMessages() {
        // Each test initialises the SDK itself, so it does not depend on another test having run
        // first.
        ImInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        LoginManager.INSTANCE.login("u1", "sig", () -> { events.add("login"); return Unit.INSTANCE; },
                (code, msg) -> { events.add("login error " + code); return Unit.INSTANCE; });
        ProfileManager.INSTANCE.modifyProfile("Ann", "a.png", () -> { events.add("profile"); return Unit.INSTANCE; },
                (code, msg) -> { events.add("profile error"); return Unit.INSTANCE; });
        GroupManager.INSTANCE.applyJoin("room9", "", () -> { events.add("joined"); return Unit.INSTANCE; },
                (code, msg) -> { events.add("join error"); return Unit.INSTANCE; });

        // Each message carries a single text element, which is read back as element 0 in the send
        // callback and in the assertions.
        for (String text : new String[]{"one", "two", "three"}) {
            TIMMessage msg = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            msg.addElement(elem);
            MessageManager.INSTANCE.sendMessage(IMConversationType.CHAT_ROOM, "room9", msg,
                    m -> { events.add("sent " + ((TIMTextElem) m.getTimMessage().getElement(0)).getText()); return Unit.INSTANCE; },
                    (code, err) -> { events.add("send error"); return Unit.INSTANCE; });
        }
        final List<Message> page = new ArrayList<>();
        // With a count of 2 and a null anchor, the page holds the two newest messages, newest
        // first: "three", then "two". Passing page.get(1) ("two") as the anchor then yields only
        // the remaining older message, "one".
        MessageManager.INSTANCE.getMessages(IMConversationType.CHAT_ROOM, "room9", 2, null,
                list -> { page.addAll(list); return Unit.INSTANCE; }, (code, err) -> Unit.INSTANCE);
        final List<Message> older = new ArrayList<>();
        MessageManager.INSTANCE.getMessages(IMConversationType.CHAT_ROOM, "room9", 2, page.get(1),
                list -> { older.addAll(list); return Unit.INSTANCE; }, (code, err) -> Unit.INSTANCE);

        // This holds only if every success callback has already run by this point, in call order,
        // with no error callback in between.
        assertEquals("[login, profile, joined, sent one, sent two, sent three]", events.toString());
        assertEquals(2, page.size());
        assertEquals("three", ((TIMTextElem) page.get(0).getTimMessage().getElement(0)).getText());
        assertEquals(1, older.size());
        assertEquals("one", ((TIMTextElem) older.get(0).getTimMessage().getElement(0)).getText());
        // A CHAT_ROOM send is stored under a TIM Group conversation, which matches the
        // Group-to-CHAT_ROOM mapping checked in the last test.
        assertEquals(TIMConversationType.Group, page.get(0).getTimMessage().getConversation().getType());

        final List<String> quit = new ArrayList<>();
        GroupManager.INSTANCE.quitGroup("room9", () -> { quit.add("quit"); return Unit.INSTANCE; },
                (code, msg) -> { quit.add("error"); return Unit.INSTANCE; });
        // The error callback is passed as null here, and only the success path is asserted.
        LoginManager.INSTANCE.logout(() -> { quit.add("logout"); return Unit.INSTANCE; }, null);
        assertEquals("[quit, logout]", quit.toString());
    }

    @Test
    public void sendingWhileSignedOutReportsTheError() {
        ImInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        // Logging out first with null callbacks makes the send run signed out, whatever an earlier
        // test left behind.
        LoginManager.INSTANCE.logout(null, null);
        // A one-element array lets the lambda store the error, since a local variable captured by
        // a lambda must be effectively final.
        final String[] error = {null};
        MessageManager.INSTANCE.sendMessage(IMConversationType.C2C, "u2", new TIMMessage(),
                m -> Unit.INSTANCE, (code, msg) -> { error[0] = code + " " + msg; return Unit.INSTANCE; });
        // Only the code before the space is checked; the message text after it is not.
        assertTrue(error[0].startsWith("6014 "));
    }

    @Test
    public void conversationTypesMapBothWays() {
        assertEquals(IMConversationType.CHAT_ROOM, ConversationTypeKt.toIMConversationType(TIMConversationType.Group));
        assertEquals(IMConversationType.INVALID, ConversationTypeKt.toIMConversationType(TIMConversationType.Invalid));
        assertEquals(TIMConversationType.System, ConversationTypeKt.toTIMConversationType(IMConversationType.SYSTEM));
        assertEquals(TIMConversationType.C2C, ConversationTypeKt.toTIMConversationType(IMConversationType.C2C));
    }
}
