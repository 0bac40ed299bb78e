package app.membership

/**
 * Posted when a membership purchase finished on the sale page.
 */
class MembershipPurchasedEvent
