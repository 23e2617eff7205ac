package ge.technical.live;

/**
 * An entry of the widget list. MainActivity only declares it so far.
 */
public class appItemsWidget {
}
