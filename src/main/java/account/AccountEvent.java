package account;

/**
 * Posted on the event bus when the signed-in account changed, so screens showing what the
 * account may use load it again.
 */
public class AccountEvent {
}
