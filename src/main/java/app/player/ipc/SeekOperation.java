package app.player.ipc;

import app.player.PlaybackRecord;
import app.player.StructBase;
import logging.buffer.Base64Encoder;
import logging.buffer.FieldDescriptor;
import logging.buffer.MessageHeader;
import logging.errors.BufferException;
import net.renvanix.Transport;
import v4.SeekReference;
import wire.Protocol;

/**
 * Sends "seek" with the mode as field 1 (i8) and the position as field 2 (i64). The reply carries
 * no result, only an optional PlayerException in field 1.
 */
public final class SeekOperation implements ProcessorFactory {
   public Object mode;
   public long position;
   public Object reserved;

   public SeekOperation() {
   }

   @Override
   public Object create(PlaybackRecord channel) {
      try {
         String reqName = "seek";
         app.player.SeekMode _mode;
         // Only SeekReference.Absolute maps to ABSOLUTE. Any other value, including null, becomes
         // RELATIVE. A mode that is not a SeekReference fails the cast and is rethrown as a
         // ClassCastException.
         if ((SeekReference)this.mode == SeekReference.Absolute) {
            _mode = app.player.SeekMode.ABSOLUTE;
         } else {
            _mode = app.player.SeekMode.RELATIVE;
         }

         MessageHeader requestHeader = new MessageHeader((byte)1, ++channel.count, reqName);
         Protocol outWire = channel.secondary;
         outWire.writeMessageBegin(requestHeader);
         outWire.writeStructBegin();
         if (_mode != null) {
            outWire.writeFieldBegin(StructBase.FIELD_1_I8);
            outWire.writeI8(_mode.value);
            outWire.writeFieldEnd();
         }

         // The position is always written, including 0. The mode decides whether the peer reads it
         // as absolute or relative.
         outWire.writeFieldBegin(StructBase.FIELD_2_I64);
         outWire.writeI64(this.position);
         outWire.writeFieldEnd();
         outWire.writeFieldStop();
         outWire.writeStructEnd();
         outWire.writeMessageEnd();
         ((Transport) outWire.transport).flush();
         Protocol inWire = channel.primary;
         MessageHeader replyHeader = inWire.readMessageBegin();
         if (replyHeader.messageType == 3) {
            BufferException exception = BufferException.read(inWire);
            inWire.readMessageEnd();
            throw exception;
         } else if (replyHeader.sequenceId != channel.count) {
            throw new BufferException(4, reqName + " failed: out of sequence response");
         } else {
            app.player.PlayerException error = null;
            inWire.readStructBegin();

            while(true) {
               FieldDescriptor fieldHeader = inWire.readFieldBegin();
               byte fieldType = fieldHeader.type;
               if (fieldType == 0) {
                  inWire.readStructEnd();
                  inWire.readMessageEnd();
                  // The reply struct and message are fully read before the PlayerException is
                  // thrown. An empty reply returns null.
                  if (error != null) {
                     throw error;
                  }

                  return null;
               }

               short fieldId = fieldHeader.id;
               if (fieldId != 1 || fieldType != 12) {
                  Base64Encoder.skip(inWire, fieldType);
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
      throw (T) thrown;
   }
}
