package decoration

/**
 * [SpacingDecoration] under the parameter names its callers give: [spaceWidth] between two items,
 * [leftPadding] before the first, [rightPadding] after the last, [crossPadding] across the list.
 */
class SpaceItemDecoration @JvmOverloads constructor(
    spaceWidth: Int,
    leftPadding: Int = 0,
    rightPadding: Int = 0,
    crossPadding: Int = 0
) : SpacingDecoration(spaceWidth, leftPadding, rightPadding, crossPadding)
