package gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation that indicates this member should be exposed for JSON serialization or
 * deserialization.
 *
 * <p>This annotation has no effect unless you build {@link Gson} with a
 * {@link GsonBuilder#excludeFieldsWithoutExposeAnnotation()} GsonBuilder} and it has no effect on
 * standard Gson objects.</p>
 *
 * <h3>Example</h3>
 * <p>Correct way to use this annotation is by having a class that uses the annotation and then
 * creating a Gson object using a {@link GsonBuilder}:</p>
 *
 * <pre>
 * private class User {     &#064;Expose private String firstName;
 *
 *     &#064;Expose(serialize = true, deserialize = false)
 *     private String lastName;
 *
 *     &#064;Expose(serialize = false, deserialize = true)
 *     private String emailAddress;
 *
 *     private String password;
 * }
 * </pre>
 * <br/>
 * Since the above user object contains exposure information, you can create Gson instance that
 * excludes all the elements that are not exposed. By this, we mean that it will not
 * be considered for serialization or deserialization.
 *
 * <pre>
 * Gson gson = new GsonBuilder()
 *         .excludeFieldsWithoutExposeAnnotation()
 *         .create();
 * </pre>
 *
 * <p>The <code>User</code> object above will have <code>firstName</code> and
 * <code>lastName</code> included while serialization would be done. The field
 * <code>lastName</code> will not be included during deserialization. The value for the field
 * <code>password</code> will neither be serialized nor deserialized.
 *
 * @see GsonBuilder#excludeFieldsWithoutExposeAnnotation()
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Expose {
    /**
     * If {@code true}, the field marked with this annotation is written out in the JSON while
     * serializing. If {@code false}, the field marked with this annotation is skipped from the
     * serialized output. Defaults to {@code true}.
     */
    boolean serialize() default true;
    /**
     * If {@code true}, the field marked with this annotation is deserialized from the JSON.
     * If {@code false}, the field marked with this annotation is skipped from deserialization.
     * Defaults to {@code true}.
     */
    boolean deserialize() default true;
}
