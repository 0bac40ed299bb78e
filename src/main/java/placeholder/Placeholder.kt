package placeholder

/**
 * 占位符
 */
private class Placeholder
