/*
 * Abstract step with no state; subclasses decide what onFinished does.
 */
package com.calrovia.dp.common;

/** A step run when a connection operation has finished. */
public abstract class BaseCallback {
	public abstract void onFinished();
}
