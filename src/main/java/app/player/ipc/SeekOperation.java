/*
 * Performs one seek request on a CallChannel: the public mode and position fields are set first,
 * then create sends them and waits for the matching reply. mode is converted to a SeekMode, and
 * the request is written to channel.secondary under a freshly incremented channel.count. The reply
 * from channel.primary must carry that same sequence id. Success returns null, while a
 * PlayerException in the reply or an exception-type reply message is thrown.
 */
package app.player.ipc;

import app.player.CallChannel;
import app.player.FieldHeaders;
import logging.buffer.ProtocolUtil;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import logging.errors.ServiceCallException;
import v4.SeekReference;
import proto.Protocol;

/**
 * Sends "seek" with the mode as field 1 (i32) and the position as field 2 (i64). The reply carries
 * no result, only an optional PlayerException in field 1.
 */
public final class SeekOperation implements PlayerCall {
   /**
    * Must hold a SeekReference or null; any other type fails the cast in create with a
    * ClassCastException.
    */
   public Object mode;
   public long position;
   public Object reserved;

   public SeekOperation() {
   }

   @Override
   public Object create(CallChannel channel) {
      try {
         String reqName = "seek";
         app.player.SeekMode _mode;
         // Only SeekReference.Absolute maps to ABSOLUTE. Every other value, including a null mode,
         // becomes RELATIVE.
         if ((SeekReference)this.mode == SeekReference.Absolute) {
            _mode = app.player.SeekMode.ABSOLUTE;
         } else {
            _mode = app.player.SeekMode.RELATIVE;
         }

         TMessage requestHeader = new TMessage(reqName, TMessageType.CALL, ++channel.count);
         Protocol outWire = channel.secondary;
         outWire.writeMessageBegin(requestHeader);
         outWire.writeStructBegin();
         if (_mode != null) {
            outWire.writeFieldBegin(FieldHeaders.FIELD_1_I32);
            outWire.writeI32(_mode.value);
            outWire.writeFieldEnd();
         }

         // position is always written as field 2, after field 1, and is sent without change: a
         // value of -5000 goes out as -5000, with no clamping here.
         outWire.writeFieldBegin(FieldHeaders.FIELD_2_I64);
         outWire.writeI64(this.position);
         outWire.writeFieldEnd();
         outWire.writeFieldStop();
         outWire.writeStructEnd();
         outWire.writeMessageEnd();
         outWire.transport.flush();
         Protocol inWire = channel.primary;
         TMessage replyHeader = inWire.readMessageBegin();
         if (replyHeader.type == TMessageType.EXCEPTION) {
            ServiceCallException exception = ServiceCallException.read(inWire);
            inWire.readMessageEnd();
            throw exception;
         } else if (replyHeader.seqid != channel.count) {
            throw new ServiceCallException(ServiceCallException.BAD_SEQUENCE_ID, reqName + " failed: out of sequence response");
         } else {
            app.player.PlayerException error = null;
            inWire.readStructBegin();

            while(true) {
               TField fieldHeader = inWire.readFieldBegin();
               byte fieldType = fieldHeader.type;
               if (fieldType == 0) {
                  inWire.readStructEnd();
                  inWire.readMessageEnd();
                  // The error is thrown only after readMessageEnd, so the full reply is consumed
                  // before create exits.
                  if (error != null) {
                     throw error;
                  }

                  return null;
               }

               short fieldId = fieldHeader.id;
               if (fieldId != 1 || fieldType != 12) {
                  ProtocolUtil.skip(inWire, fieldType);
               } else {
                  error = new app.player.PlayerException();
                  error.read(inWire);
               }

               inWire.readFieldEnd();
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast does nothing at runtime, so the original Throwable is thrown unchanged.
      throw (T) thrown;
   }
}
