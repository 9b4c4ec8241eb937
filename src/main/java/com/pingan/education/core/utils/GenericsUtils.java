/*
 * Uses reflection to find which concrete classes a subclass binds to a generic base class's type
 * parameters. It climbs the generic superclass chain from the child and records, for every
 * parameterized supertype, which type variable maps to which supplied argument. Once the base is
 * reached, it takes the base's own arguments and follows that map until each one is no longer a
 * recorded variable. Each result is then converted to a Class.
 */
package com.pingan.education.core.utils;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 泛型工具
 */
public class GenericsUtils {

    private GenericsUtils() {
    }

    /**
     * 获取子类在继承链上绑定到基类的实际泛型参数。
     * 参数本身是参数化类型时返回其原始类型（如 GenericResp&lt;X&gt; 得到 GenericResp），
     * 无法确定的参数（仍是类型变量）返回 null。
     *
     * @param baseClass  声明泛型参数的基类
     * @param childClass 具体子类
     * @return 与基类泛型参数一一对应的 Class 列表
     */
    public static <T> List<Class<?>> getTypeArguments(Class<T> baseClass, Class<? extends T> childClass) {
        // Maps each class's type variable to the argument a subclass supplied for it. Several hops
        // may be needed to reach a concrete type.
        Map<TypeVariable<?>, Type> resolvedTypes = new HashMap<>();
        Type type = childClass;
        // 沿父类链向上，直到基类，记录每一层类型变量的实际绑定
        while (type != null && !baseClass.equals(getClass(type))) {
            if (type instanceof Class) {
                // A plain Class in the chain supplies no arguments, so there is nothing to record
                // before moving up.
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Class<?> rawType = (Class<?>) parameterizedType.getRawType();
                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                TypeVariable<?>[] typeParameters = rawType.getTypeParameters();
                for (int i = 0; i < actualTypeArguments.length; i++) {
                    // Pairs the i-th declared parameter of the raw class with the i-th argument
                    // given in the extends clause.
                    resolvedTypes.put(typeParameters[i], actualTypeArguments[i]);
                }
                type = rawType.getGenericSuperclass();
            }
        }

        Type[] actualTypeArguments;
        if (type instanceof Class) {
            // If the base is reached as a raw Class, for example "extends Base" with no arguments,
            // its own type variables are used, and these resolve to null.
            actualTypeArguments = ((Class<?>) type).getTypeParameters();
        } else if (type instanceof ParameterizedType) {
            actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        } else {
            actualTypeArguments = new Type[0];
        }

        List<Class<?>> typeArgumentsAsClasses = new ArrayList<>();
        for (Type baseType : actualTypeArguments) {
            // For example, with class A<T> extends Base<T> and class B extends A<String>, the map
            // holds A.T → String. Base is reached as Base<A.T>, and A.T is then followed to
            // String.
            while (resolvedTypes.containsKey(baseType)) {
                baseType = resolvedTypes.get(baseType);
            }
            // A type that stays a variable, or is a wildcard, gives null here. So the list always
            // has one entry per base argument.
            typeArgumentsAsClasses.add(getClass(baseType));
        }
        return typeArgumentsAsClasses;
    }

    private static Class<?> getClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            // A parameterized type is reduced to its raw class; for example, GenericResp<X>
            // becomes GenericResp.
            return getClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            Class<?> componentClass = getClass(componentType);
            if (componentClass != null) {
                // A generic array such as List<String>[] becomes List[].class. Creating an empty
                // array of the component class and taking its class is the way to get that array
                // type.
                return java.lang.reflect.Array.newInstance(componentClass, 0).getClass();
            }
        }
        return null;
    }
}
