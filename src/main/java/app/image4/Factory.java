/*
 * Creates a T; reflective instantiation failures reach the caller as checked exceptions.
 */
package app.image4;

public interface Factory<T> {
    T create() throws IllegalAccessException, InstantiationException;
}
