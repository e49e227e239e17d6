/*
 * Empty final subclass of BaseInfo that adds no members of its own.
 */
package app.account;

public final class DefaultViewBase extends BaseInfo
{
}
