package gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

/**
 * Given a type T, looks for the annotation {@link JsonAdapter} and uses an instance of the
 * specified class as the default type adapter.
 *
 */
public final class JsonAdapterAnnotationTypeAdapterFactory implements TypeAdapterFactory {
  private final ConstructorConstructor constructorConstructor;

  public JsonAdapterAnnotationTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
    this.constructorConstructor = constructorConstructor;
  }

  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> targetType) {
    @SuppressWarnings("unchecked") // we extract the T from the targetType at runtime
    Class<T> rawType = (Class<T>) targetType.getRawType();
    // Only an annotation on the raw class is read. Returning null tells Gson this factory does not
    // handle the type, so lookup moves on to later factories.
    JsonAdapter annotation = rawType.getAnnotation(JsonAdapter.class);
    if (annotation == null) {
      return null;
    }

    // The cast holds because the adapter is built from the same targetType that fixes T.
    return (TypeAdapter<T>) getTypeAdapter(constructorConstructor, gson, targetType, annotation);
  }

  static TypeAdapter<?> getTypeAdapter(ConstructorConstructor constructorConstructor, Gson gson,
      TypeToken<?> fieldType, JsonAdapter annotation) {
    Class<?> value = annotation.value();
    TypeAdapter<?> typeAdapter;
    // TypeAdapter is tested before TypeAdapterFactory, so a class implementing both is used as a
    // plain adapter. A new instance is built on every call; none is cached here.
    if (TypeAdapter.class.isAssignableFrom(value)) {
      Class<TypeAdapter<?>> typeAdapterClass = (Class<TypeAdapter<?>>) value;
      typeAdapter = constructorConstructor.get(TypeToken.get(typeAdapterClass)).construct();
    } else if (TypeAdapterFactory.class.isAssignableFrom(value)) {
      Class<TypeAdapterFactory> typeAdapterFactory = (Class<TypeAdapterFactory>) value;
      // Whatever the factory returns for fieldType, including null, is returned as is.
      typeAdapter = constructorConstructor.get(TypeToken.get(typeAdapterFactory)).construct()
          .create(gson, fieldType);
    } else {
      throw new IllegalArgumentException("@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
    }
    return typeAdapter;
  }
}
