/*
 * Builds dynamic-proxy clients that turn each interface call into a Thrift CALL message and read
 * back its reply, and holds the reflective struct codec those clients use. serviceOf maps the kind
 * to an interface, and getClient writes the method name, then the arguments through writeStruct.
 * It flushes, then reads the reply through readStruct, all while locked on the proxy. Values map
 * to Thrift types through typeOf, so write and read must agree on it. Enums travel as I32 through
 * ValueProvider, collections go by their element types, and other classes go as structs, through
 * their own read and write methods or through their public mutable non-array fields.
 */
package androidx.work;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TType;

import app.typeface.DeviceRegistry;
import app.typeface.DeviceManager;
import app.typeface.SubscriptionCallback;
import logging.buffer.ProtocolUtil;
import logging.buffer.ServiceClient;
import logging.buffer.StreamException;
import logging.errors.ServiceCallException;
import proto.Protocol;

/**
 * Makes the client of a remote service over a pair of protocols; the int picks the service: 2 the
 * device manager (DeviceManager), 3 the registrar (DeviceRegistry), 5 the registrar's callback
 * (SubscriptionCallback), 4 too, for the registrar's listeners. A call is a Thrift message named after the
 * method, its arguments fields 1..n; the reply's field 0 is the result and field 1 a failure
 * {1: message}. The static read and write also serve the processors.
 */
public final class ServiceClientFactory {
    /**
     * Fixed at construction; a kind that serviceOf does not know fails only when getClient is
     * called, not here.
     */
    public final int kind;

    public ServiceClientFactory(int kind) {
        this.kind = kind;
    }

    /** The service interface of a client kind (2, 3, 5) or a processor kind (8, 10, 11). */
    public static Class<?> serviceOf(int kind) {
        // Any kind not listed, such as 0, throws IllegalArgumentException rather than giving null.
        switch (kind) {
            case 2:
            case 8:
                return DeviceManager.class;
            case 3:
            case 10:
                return DeviceRegistry.class;
            case 4:
            case 5:
            case 11:
                return SubscriptionCallback.class;
            default:
                throw new IllegalArgumentException("no service for kind " + kind);
        }
    }

    /** A client that implements the service interface and ServiceClient; calls on it are serialized. */
    public Object getClient(final Protocol in, final Protocol out) {
        final Class<?> service = serviceOf(kind);
        // A one-element array lets the lambda bump the sequence id; each client counts on its own,
        // starting at 1 for its first call, and changes it only inside the lock on the proxy.
        final int[] seqid = {0};
        return Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service, ServiceClient.class}, (proxy, method, args) -> {
            // Object methods are answered without a round trip: equality is identity, hashCode is
            // the identity hash, and the remaining case, toString, names the interface, e.g.
            // "DeviceRegistry.Client" for kind 3.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return service.getSimpleName() + ".Client";
                }
            }
            // Locking on the proxy keeps one request and its reply paired on the shared protocols,
            // so two threads cannot interleave writes or take each other's replies.
            synchronized (proxy) {
                out.writeMessageBegin(new TMessage(method.getName(), TMessageType.CALL, ++seqid[0]));
                // Arguments become fields 1..n by position, and null arguments are left out. A
                // call without arguments gets null args, so an empty array is passed and only the
                // stop field is written.
                writeStruct(out, method.getGenericParameterTypes(), args == null ? new Object[0] : args, 1);
                out.writeMessageEnd();
                out.transport.flush();
                TMessage reply = in.readMessageBegin();
                // An EXCEPTION reply carries a ServiceCallException; it is read and the message is
                // ended before throwing, so the stream stays aligned for the next call.
                if (reply.type == TMessageType.EXCEPTION) {
                    ServiceCallException e = ServiceCallException.read(in);
                    in.readMessageEnd();
                    throw e;
                }
                // Slot 0 takes the return type and slot 1 the failure message, unwrapped from its
                // nested struct. For a void method raw gives void.class, which counts as
                // primitive, so a missing field 0 becomes null through defaultOf.
                Object[] result = readStruct(in, new Type[]{method.getGenericReturnType(), String.class}, 0);
                in.readMessageEnd();
                // A failure message wins over any result and is thrown as a StreamException.
                if (result[1] != null) {
                    throw new StreamException((String) result[1]);
                }
                return result[0];
            }
        });
    }

    /** Writes the values as a struct of fields first, first + 1, ...; a failure (field 1) is written as {1: message}. */
    public static void writeStruct(Protocol out, Type[] types, Object[] values, int first) throws StreamException {
        out.writeStructBegin();
        for (int i = 0; i < values.length; i++) {
            // Null values are skipped, so an absent field means null. Ids stay tied to position:
            // values {a, null, c} with first 1 write fields 1 and 3.
            if (values[i] == null) {
                continue;
            }
            // Only a reply struct (first 0) treats slot 1 specially. It is written as a STRUCT
            // whose field 1 holds the value as a String, which is the shape readStruct expects
            // back.
            out.writeFieldBegin(new TField("", first == 0 && i == 1 ? TType.STRUCT : typeOf(types[i]), (short) (first + i)));
            if (first == 0 && i == 1) {
                writeStruct(out, new Type[]{String.class}, new Object[]{values[i]}, 1);
            } else {
                write(out, types[i], values[i]);
            }
            out.writeFieldEnd();
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }

    /** Reads a struct of fields first, first + 1, ... into values of the given types; missing primitives are 0. */
    public static Object[] readStruct(Protocol in, Type[] types, int first) throws StreamException {
        Object[] values = new Object[types.length];
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // The field id is turned back into a slot. An id outside the types, or a wire type
            // other than the expected one, is skipped; e.g. with first 1 and two types, field 3
            // gives slot 2 and is dropped.
            int i = field.id - first;
            if (i >= 0 && i < types.length && field.type == (first == 0 && i == 1 ? TType.STRUCT : typeOf(types[i]))) {
                values[i] = first == 0 && i == 1 ? readStruct(in, new Type[]{String.class}, 1)[0] : read(in, types[i]);
            } else {
                ProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        // Missing primitive slots get zero or false so callers can unbox them; missing reference
        // slots stay null.
        for (int i = 0; i < types.length; i++) {
            if (values[i] == null && raw(types[i]).isPrimitive()) {
                values[i] = defaultOf(raw(types[i]));
            }
        }
        return values;
    }

    static Class<?> raw(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        // Type variables, wildcards and generic array types fall back to Object.
        return type instanceof Class ? (Class<?>) type : Object.class;
    }

    static Type element(Type type, int index) {
        // A raw type gives Object for its element; write then takes the type from the first
        // element, and read handles it as a struct unless a list header says STRING.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    static Object defaultOf(Class<?> c) {
        if (c == boolean.class) {
            return false;
        }
        if (c == long.class) {
            return 0L;
        }
        if (c == short.class) {
            return (short) 0;
        }
        if (c == byte.class) {
            return (byte) 0;
        }
        if (c == double.class) {
            return 0d;
        }
        // Every primitive comes back as its own box; int, and any primitive not named above, gets
        // an Integer 0, and void gives null.
        return c == void.class ? null : 0;
    }

    public static byte typeOf(Type type) {
        Class<?> c = raw(type);
        // The tests run in order: Map, then Set, then any other Collection, which gives LIST.
        // Anything unmatched, Object included, is a STRUCT.
        if (c == String.class) {
            return TType.STRING;
        } else if (c == int.class || c == Integer.class || c.isEnum()) {
            return TType.I32;
        } else if (c == short.class || c == Short.class) {
            return TType.I16;
        } else if (c == long.class || c == Long.class) {
            return TType.I64;
        } else if (c == boolean.class || c == Boolean.class) {
            return TType.BOOL;
        } else if (c == byte.class || c == Byte.class) {
            return TType.BYTE;
        } else if (c == double.class || c == Double.class) {
            return TType.DOUBLE;
        } else if (Map.class.isAssignableFrom(c)) {
            return TType.MAP;
        } else if (Set.class.isAssignableFrom(c)) {
            return TType.SET;
        } else if (Collection.class.isAssignableFrom(c)) {
            return TType.LIST;
        }
        return TType.STRUCT;
    }

    /** An Object element type is taken from the value itself. */
    private static Type typeOfValue(Type declared, Object value) {
        // e.g. a raw Map whose first key is a String writes its keys as STRING; an empty
        // collection keeps Object and so declares STRUCT elements.
        return raw(declared) == Object.class && value != null ? value.getClass() : declared;
    }

    public static void write(Protocol out, Type type, Object value) throws StreamException {
        Class<?> c = raw(type);
        switch (typeOf(type)) {
            case TType.STRING:
                out.writeString((String) value);
                return;
            case TType.I32:
                // An enum sends its ValueProvider value, not its ordinal; read maps the number
                // back by scanning the constants.
                out.writeI32(c.isEnum() ? ((logging.buffer.ValueProvider) value).getValue() : (Integer) value);
                return;
            case TType.I16:
                out.writeI16((Short) value);
                return;
            case TType.I64:
                out.writeI64((Long) value);
                return;
            case TType.BOOL:
                out.writeBool((Boolean) value);
                return;
            case TType.BYTE:
                out.writeByte((Byte) value);
                return;
            case TType.DOUBLE:
                out.writeDouble((Double) value);
                return;
            case TType.MAP: {
                Map<?, ?> map = (Map<?, ?>) value;
                // Key and value types come from the first entry only, and every entry is written
                // with them; an empty map writes a header with count 0.
                Object firstKey = map.isEmpty() ? null : map.keySet().iterator().next();
                Type keyType = typeOfValue(element(type, 0), firstKey);
                Type valueType = typeOfValue(element(type, 1), firstKey == null ? null : map.get(firstKey));
                out.writeMapBegin(new TMap(typeOf(keyType), typeOf(valueType), map.size()));
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    write(out, keyType, entry.getKey());
                    write(out, valueType, entry.getValue());
                }
                out.writeMapEnd();
                return;
            }
            case TType.SET:
            case TType.LIST: {
                Collection<?> items = (Collection<?>) value;
                Type itemType = typeOfValue(element(type, 0), items.isEmpty() ? null : items.iterator().next());
                // Sets and lists share one path and differ only in their begin and end markers.
                if (typeOf(type) == TType.SET) {
                    out.writeSetBegin(new TSet(typeOf(itemType), items.size()));
                } else {
                    out.writeListBegin(new TList(typeOf(itemType), items.size()));
                }
                for (Object item : items) {
                    write(out, itemType, item);
                }
                if (typeOf(type) == TType.SET) {
                    out.writeSetEnd();
                } else {
                    out.writeListEnd();
                }
                return;
            }
            default:
                // A type that typeOf does not map to a basic value, such as a struct class, goes
                // through writeObject.
                writeObject(out, value);
        }
    }

    public static Object read(Protocol in, Type type) throws StreamException {
        Class<?> c = raw(type);
        switch (typeOf(type)) {
            case TType.STRING:
                return in.readString();
            case TType.I32: {
                int value = in.readI32();
                if (c.isEnum()) {
                    for (Object constant : c.getEnumConstants()) {
                        if (((logging.buffer.ValueProvider) constant).getValue() == value) {
                            return constant;
                        }
                    }
                    // An I32 that matches no constant reads as null rather than failing.
                    return null;
                }
                return value;
            }
            case TType.I16:
                return in.readI16();
            case TType.I64:
                return in.readI64();
            case TType.BOOL:
                return in.readBool();
            case TType.BYTE:
                return in.readByte();
            case TType.DOUBLE:
                return in.readDouble();
            case TType.MAP: {
                TMap header = in.readMapBegin();
                // Maps and sets are read into a HashMap and a HashSet, so the order on the wire is
                // not kept.
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < header.size; i++) {
                    map.put(read(in, element(type, 0)), read(in, element(type, 1)));
                }
                in.readMapEnd();
                return map;
            }
            case TType.SET: {
                TSet header = in.readSetBegin();
                Set<Object> set = new HashSet<>();
                for (int i = 0; i < header.size; i++) {
                    set.add(read(in, element(type, 0)));
                }
                in.readSetEnd();
                return set;
            }
            case TType.LIST: {
                TList header = in.readListBegin();
                ArrayList<Object> list = new ArrayList<>(header.size);
                Type itemType = element(type, 0);
                // An untyped list whose header says STRING reads its items as strings; otherwise
                // Object would be read as a struct.
                if (raw(itemType) == Object.class && header.elemType == TType.STRING) {
                    itemType = String.class;
                }
                for (int i = 0; i < header.size; i++) {
                    list.add(read(in, itemType));
                }
                in.readListEnd();
                return list;
            }
            default:
                // Other types, Object included, are built by readObject.
                return readObject(in, c);
        }
    }

    /** A struct class writes itself when it has write(Protocol); else its public fields are fields 1..n. */
    private static void writeObject(Protocol out, Object value) throws StreamException {
        try {
            // A class with a public write(Protocol) method writes itself; any exception it throws
            // comes back through unwrap.
            value.getClass().getMethod("write", Protocol.class).invoke(value, out);
            return;
        } catch (NoSuchMethodException e) {
            // written field by field below
        } catch (ReflectiveOperationException e) {
            throw unwrap(e);
        }
        // Otherwise the fields from dataFields become struct fields 1..n in the order getFields
        // returns them, and readObject relies on that same order.
        Field[] fields = dataFields(value.getClass());
        Type[] types = new Type[fields.length];
        Object[] values = new Object[fields.length];
        try {
            for (int i = 0; i < fields.length; i++) {
                types[i] = fields[i].getGenericType();
                values[i] = fields[i].get(value);
            }
        } catch (IllegalAccessException e) {
            throw new StreamException(e);
        }
        writeStruct(out, types, values, 1);
    }

    private static Object readObject(Protocol in, Class<?> c) throws StreamException {
        try {
            // The class needs an accessible no-argument constructor; otherwise the reflective
            // failure comes back as a StreamException.
            Object value = c.getDeclaredConstructor().newInstance();
            try {
                c.getMethod("read", Protocol.class).invoke(value, in);
                return value;
            } catch (NoSuchMethodException e) {
                Field[] fields = dataFields(c);
                Type[] types = new Type[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    types[i] = fields[i].getGenericType();
                }
                Object[] values = readStruct(in, types, 1);
                for (int i = 0; i < fields.length; i++) {
                    // An absent reference field keeps its value from the constructor, but an
                    // absent primitive field is set to zero, because readStruct fills primitives
                    // in.
                    if (values[i] != null) {
                        fields[i].set(value, values[i]);
                    }
                }
                return value;
            }
        } catch (ReflectiveOperationException e) {
            throw unwrap(e);
        }
    }

    private static Field[] dataFields(Class<?> c) {
        ArrayList<Field> fields = new ArrayList<>();
        for (Field field : c.getFields()) {
            int mod = field.getModifiers();
            // Static, final and array fields are never sent or read.
            if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isArray()) {
                fields.add(field);
            }
        }
        return fields.toArray(new Field[0]);
    }

    private static StreamException unwrap(ReflectiveOperationException e) {
        // An exception thrown inside an invoked read or write is taken out of
        // InvocationTargetException; a StreamException passes through as it is, and anything else
        // is wrapped in one.
        Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
        return cause instanceof StreamException ? (StreamException) cause : new StreamException(cause);
    }
}
