package adunit;

/**
 * An ad unit of one source.
 */
public interface AdUnit {
}
