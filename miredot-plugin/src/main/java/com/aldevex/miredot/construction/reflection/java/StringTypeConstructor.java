package com.aldevex.miredot.construction.reflection.java;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for deriving a {@link java.lang.reflect.Type} from a String-based input.
 * It unfortunately needs quite some extra treatment with little or no 'intelligence'. This due to the way annotations won't return
 * an array of {@link java.lang.reflect.Type} but for every parameterized type used in all annotation-defined Collections, this
 * information is crumpled into a flattened String array. We simply need to re-import this into something useable.
 */
public class StringTypeConstructor {

    private Class interfaceClass = null;
    private TypeConstructionInfoContainer container;

    public StringTypeConstructor(Class interfaceClass) {
        this.interfaceClass = interfaceClass;
        this.container = new TypeConstructionInfoContainer(interfaceClass, interfaceClass);
    }

    /**
     * @param inputTypeName : Test1<java.util.Map<java.util.List<java.lang.Object>, java.util.Map<java.lang.Object,java.lang.Object>>,Test>
     * @return a {@link ParameterizedTypeImpl} representing the actual String input name.
     */
    public Type create(String inputTypeName) {
        try {
            String topName = "";
            List<String> otherNodeNameList = new ArrayList<String>();

            // parse input name
            if (inputTypeName.contains("<")) {
                byte[] nameInBytes = inputTypeName.getBytes("UTF-8");
                byte currentByte;
                StringBuilder sb = new StringBuilder();

                int nestedLevel = 0;

                for (int i = 0; i < nameInBytes.length; i++) {
                    currentByte = nameInBytes[i];
                    if ((char) currentByte == '<') {
                        if (topName.length() == 0) {
                            topName = sb.toString();
                            sb = new StringBuilder();
                        } else {
                            nestedLevel++;
                            sb.append((char) currentByte);
                        }
                    } else if ((char) currentByte == ',') {
                        if (nestedLevel == 0) {
                            otherNodeNameList.add(sb.toString());
                            sb = new StringBuilder();
                        } else {
                            sb.append((char) currentByte);
                        }
                    } else if ((char) currentByte == '>') {
                        if (nestedLevel > 0) {
                            nestedLevel--;
                            sb.append((char) currentByte);
                        }
                    } else {
                        sb.append((char) currentByte);
                    }
                }

                if (sb.toString().length() > 0) {
                    otherNodeNameList.add(sb.toString());
                }

                Type rawType = this.create(topName);
                Type[] otherNodes = new Type[otherNodeNameList.size()];

                for (int i = 0; i < otherNodeNameList.size(); i++) {
                    otherNodes[i] = this.create(otherNodeNameList.get(i).trim());
                }

                // return ptype (recursive)
                return new ParameterizedTypeImpl(rawType, otherNodes, null);

                // Array definition
            } else if (inputTypeName.trim().endsWith("[]")) {
                return Class.forName(translate(inputTypeName), false, interfaceClass.getClassLoader());

                // Generic Type, find instantiation at top class
            } else {
                try {
                    return MireDotPlugin.getProjectClassSet().loadClass(inputTypeName);
                } catch (ClassNotFoundException cnfe) {
                    Type result = null;
                    Class classToSearch = this.interfaceClass;

                    while (result == null && !(classToSearch.getCanonicalName().equals("java.lang.Object"))) {
                        TypeVariable typeVariableCandidate = new TypeVariableImpl(null, classToSearch, inputTypeName);
                        result = container.getInstantiation(typeVariableCandidate);
                        classToSearch = classToSearch.getSuperclass();
                    }
                    return result;
                }
            }
        } catch (Throwable t) {
            MireDotPlugin.getLogger().error("Critical error: MireDot was unable to derive a type from following: " + inputTypeName + ". Please make sure you use fully qualified names and that you didn't make spelling errors.");
            MireDotPlugin.getLogger().debug(t);
            MireDotPlugin.setEncounteredCriticalError(true);
            return Object.class;
        }
    }

    /**
     * Translates a single qualified name to its bytecode representation (only used inside arrays).
     *
     * @param name the name to translate
     * @return the bytecode representation of the given name
     */
    private String translate(String name) {
        int nbrOfArrayStartTokens = 0;

        name = name.trim();
        while (name.endsWith("[]")) {
            nbrOfArrayStartTokens++;
            name = name.substring(0, name.length() - 2);
            name = name.trim();
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nbrOfArrayStartTokens; i++) {
            sb.append("[");
        }

        String primitiveRep = getPrimitiveRep(name);
        if (primitiveRep == null) {
            sb.append("L"); // non-primitive type.
            sb.append(name);
            sb.append(";");
        } else {
            sb.append(primitiveRep);
        }

        return sb.toString();
    }

    private String getPrimitiveRep(String name) {
        if (name.equalsIgnoreCase("int")) {
            return "I";
        } else if (name.equalsIgnoreCase("byte")) {
            return "B";
        } else if (name.equalsIgnoreCase("float")) {
            return "F";
        } else if (name.equalsIgnoreCase("long")) {
            return "J";
        } else if (name.equalsIgnoreCase("short")) {
            return "S";
        } else if (name.equalsIgnoreCase("boolean")) {
            return "Z";
        } else if (name.equalsIgnoreCase("double")) {
            return "D";
        } else if (name.equalsIgnoreCase("char")) {
            return "C";
        }

        return null;
    }
}
