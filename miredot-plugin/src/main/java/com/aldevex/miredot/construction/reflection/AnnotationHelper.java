/*
 * Collects annotations across type hierarchies by reflection. For a method, it gathers the
 * method's annotations and each parameter's annotations, plus those of matching methods in every
 * interface and superclass, recursively. For fields and classes it walks supertypes the same way.
 * The single-annotation lookups check the element itself, then the superclass chain, then
 * interfaces, and return the first hit. When the class has generics, the parent method is found
 * through TypeConstructionInfoContainer instead of by exact parameter types, because an override
 * with type-variable parameters may not match the parent's parameter types exactly.
 */
package com.aldevex.miredot.construction.reflection;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnnotationHelper {

    /**
     * Only the method-level annotations are returned; the parameter annotations gathered along the
     * way go into a list that is discarded.
     */
    public static List<Annotation> getAllMethodAnnotations(Method method) {
        return addAllAnnotations(method, new ArrayList<>(), new ArrayList<>());
    }

    /**
     * acc collects method annotations and paramAcc holds one list per parameter; both are appended
     * to in place, and acc is returned. Nothing is deduplicated, so an annotation present on both
     * an override and its parent method appears twice.
     */
    public static List<Annotation> addAllAnnotations(Method method, List<Annotation> acc, List<List<Annotation>> paramAcc) {
        final Class superClass;
        final Class declare;
        acc.addAll(Arrays.asList(method.getAnnotations()));

        Annotation[][] paramAnnots = method.getParameterAnnotations();
        // The per-parameter lists are created only on the outermost call; recursive calls for
        // parent methods reuse them, so a parent's parameter annotations land at the same index.
        if (paramAcc.size() == 0) {
            for (int i = 0; i < paramAnnots.length; i++) {
                paramAcc.add(new ArrayList<>());
            }
        }

        // A parent method with a different parameter count contributes no parameter annotations,
        // only a warning, although its method annotations were already added above.
        if (paramAnnots.length != paramAcc.size()) {
            MireDotPlugin.getLogger().warn("Length of parameter annotation arrays is inconsistent over method versions.");
        } else {
            for (int i = 0; i < paramAnnots.length; i++) {
                paramAcc.get(i).addAll(Arrays.asList(paramAnnots[i]));
            }
        }

        declare = method.getDeclaringClass();
        // The container built from the declaring class decides below whether parent methods are
        // matched generically or by exact signature.
        final TypeConstructionInfoContainer container = new TypeConstructionInfoContainer(declare, declare);

        for (Class iface : declare.getInterfaces()) {

            // Interfaces are visited before the superclass, which fixes the order of entries in
            // acc.
            addSuperAnnotations(method, acc, paramAcc, container, iface);
        }

        // getSuperclass returns null for Object and for interfaces, which ends the upward walk.
        superClass = declare.getSuperclass();
        if (superClass != null) {
            addSuperAnnotations(method, acc, paramAcc, container, superClass);
        }

        return acc;
    }

    private static List<Annotation> addAllAnnotations(Class clazz, List<Annotation> acc) {
        acc.addAll(Arrays.asList(clazz.getAnnotations()));

        //Recursively find all the annotations declares on my interfaces
        for (Class iface : clazz.getInterfaces()) {
            addAllAnnotations(iface, acc);
        }

        //Recursively look at the parents class
        Class superClass = clazz.getSuperclass();
        if (superClass != null) {
            addAllAnnotations(superClass, acc);
        }
        return acc;
    }

    private static void addSuperAnnotations(Method method, List<Annotation> acc, List<List<Annotation>> paramAcc, TypeConstructionInfoContainer container, Class superClass) {
        try {
            Method companion;

            // Class.getMethod finds only public methods, including inherited ones, and throws
            // NoSuchMethodException when there is no match. That exception is swallowed below, so
            // a parent without the method simply contributes nothing.
            if (container.hasGenerics()) {
                companion = container.getMatchingMethodInParent(superClass, method);
            } else {
                companion = superClass.getMethod(method.getName(), method.getParameterTypes());
            }

            if (companion != null) {
                addAllAnnotations(companion, acc, paramAcc);
            }
        } catch (NoSuchMethodException e) {
            //Ignore
        }
    }

    public static List<Annotation> getAllFieldAnnotations(Field field) {
        return addAllFieldAnnotations(field, new ArrayList<>());
    }

    /**
     * Adds the field's annotations, then those of same-named fields found through the direct
     * interfaces and the direct superclass. It recurses from each such companion, so the walk
     * continues from the companion's declaring class.
     */
    private static List<Annotation> addAllFieldAnnotations(Field field, List<Annotation> acc) {
        acc.addAll(Arrays.asList(field.getAnnotations()));

        //Recursively find all the annotations declares on my interfaces
        Class declare = field.getDeclaringClass();
        for (Class iface : declare.getInterfaces()) {
            try {
                // Class.getField searches only public fields, including inherited ones, so a
                // non-public field in a supertype is never matched.
                Field companion = iface.getField(field.getName());
                if (companion != null) {
                    addAllFieldAnnotations(companion, acc);
                }
            } catch (NoSuchFieldException e) {
                //ignore
            }
        }

        //Recursively look at the parents class
        Class superClass = declare.getSuperclass();
        if (superClass != null) {
            try {
                Field companion = superClass.getField(field.getName());
                if (companion != null) {
                    addAllFieldAnnotations(companion, acc);
                }
            } catch (NoSuchFieldException e) {
                //Ignore
            }
        }

        return acc;
    }

    public static List<Annotation> getAnnotations(Class clazz) {
        return addAllAnnotations(clazz, new ArrayList<>());
    }

    /**
     * Search order: the class itself, then the superclass, recursively (each level also tries its
     * own interfaces), then the direct interfaces of current; the first non-null result wins.
     */
    public static <T extends Annotation> T getAnnotation(Class current, Class<T> annotationClass) {
        // The cast is unchecked because current is a raw Class.
        T pa = (T) current.getAnnotation(annotationClass);
        if (pa == null && current.getSuperclass() != null) {
            pa = getAnnotation(current.getSuperclass(), annotationClass);
        }
        if (pa == null) {
            for (Class interf : current.getInterfaces()) {
                T ifp = getAnnotation(interf, annotationClass);
                if (ifp != null) {
                    return ifp;
                }
            }
        }
        return pa;
    }

    /**
     * Same search order as the class version, but it maps the method to its companion in each
     * parent. cls is the class whose parents are searched, and it moves up with the companion. For
     * Impl.get with superclass Base, the next call is getAnnotation(Base.get, Base,
     * annotationClass).
     */
    public static <T extends Annotation> T getAnnotation(Method current, Class cls, Class<T> annotationClass) {
        T pa = current.getAnnotation(annotationClass);
        TypeConstructionInfoContainer container = new TypeConstructionInfoContainer(cls, cls);

        if (pa == null && cls.getSuperclass() != null) {
            Method superMethod = null;

            try {
                if (container.hasGenerics()) {
                    superMethod = container.getMatchingMethodInParent(cls.getSuperclass(), current);
                } else {
                    // A missing parent method throws and is ignored, which leaves pa null so the
                    // interfaces are tried next.
                    superMethod = cls.getSuperclass().getMethod(current.getName(), current.getParameterTypes());
                }

                if (superMethod != null) {
                    pa = AnnotationHelper.getAnnotation(superMethod, cls.getSuperclass(), annotationClass);
                }
            } catch (NoSuchMethodException e) {
                //Not important
            }
        }

        if (pa == null) {
            for (Class interf : cls.getInterfaces()) {
                try {
                    Method ifaceMethod = null;

                    if (container.hasGenerics()) {
                        ifaceMethod = container.getMatchingMethodInParent(interf, current);
                    } else {
                        ifaceMethod = interf.getMethod(current.getName(), current.getParameterTypes());
                    }

                    if (ifaceMethod != null) {
                        // The first interface that yields the annotation ends the search; later
                        // interfaces are not consulted.
                        T ifp = AnnotationHelper.getAnnotation(ifaceMethod, interf, annotationClass);
                        if (ifp != null) {
                            return ifp;
                        }
                    }
                } catch (NoSuchMethodException e) {
                    //Not important
                }
            }
        }

        return pa;
    }

    /**
     * Unlike getAnnotation, this looks only at annotations declared directly on the class,
     * ignoring inherited ones, and compares annotation types exactly; it returns null when there
     * is no match.
     */
    public static <T extends Annotation> T getDeclaredAnnotation(Class current, Class<T> annotationClass) {
        for (Annotation annotation : current.getDeclaredAnnotations()) {
            if (annotation.annotationType().equals(annotationClass)) {
                return (T) annotation;
            }
        }
        return null;
    }

}
