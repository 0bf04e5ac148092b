/*
 * Each create call returns a new instance of the stored class through Class.newInstance, which
 * needs an accessible no-argument constructor.
 */
package app.image4;

public final class InstanceFactory<T> implements Factory<T> {
    public Class<? extends T> clazz;

    public InstanceFactory(Class<? extends T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return clazz.newInstance();
    }
}
