/*
 * Implements client-side calls to a Thrift-style player service, with each instance bound to one
 * operation by methodId and to a PlayerDevice. create dispatches on methodId: 0 is play, 1 is
 * stop, 2 is getMediaInfo, 3 is getPosition, 4 is getDuration, 5 is getStatus, and any other value
 * is pause. Each call increments channel.count and writes a CALL message with that count to
 * channel.secondary. It then flushes, reads the reply from channel.primary, and accepts the reply
 * only if its sequence id still equals channel.count. Reply structs are decoded field by field:
 * field 0 holds the result, field 1 holds a PlayerException, and every other field is skipped.
 */
package app.player.ipc;

import app.player.CallChannel;
import app.player.PlayerMediaInfo;
import app.player.PlayerStatusInfo;
import app.typeface.CallArgs;
import logging.buffer.ProtocolUtil;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import logging.errors.ServiceCallException;
import v4.MediaDescription;
import proto.Protocol;

public final class PlayerServiceClient implements PlayerCall {
   /**
    * Selects the remote operation. It is read again inside playbackControl and getTimeValue, so
    * the same value decides both which helper runs and which request name that helper sends.
    */
   public final int methodId;
   /**
    * Used only by getStatus, which passes it the decoded PlayerStatusInfo to build the returned
    * value.
    */
   public final PlayerDevice device;

   public PlayerServiceClient(PlayerDevice device, int methodId) {
      this.methodId = methodId;
      this.device = device;
   }

   /**
    * Checked exceptions from the helpers are rethrown as they are, not wrapped, so callers see the
    * original ServiceCallException or PlayerException type.
    */
   @Override
   public Object create(CallChannel channel) {
      try {
         // Ids 0, 1 and any unlisted value all route to playbackControl, and ids 3 and 4 both
         // route to getTimeValue. Those helpers switch on methodId again, so for example id 7 ends
         // up sending pause and id 4 sends getDuration.
         switch(this.methodId) {
         case 0:
            return this.playbackControl(channel);
         case 1:
            return this.playbackControl(channel);
         case 2:
            return this.getMediaInfo(channel);
         case 3:
            return this.getTimeValue(channel);
         case 4:
            return this.getTimeValue(channel);
         case 5:
            return this.getStatus(channel);
         default:
            return this.playbackControl(channel);
         }
      } catch (Throwable undeclared) {
         // sneakyThrow throws by itself. The throw keyword here only gives the compiler a
         // terminating statement.
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * Returns a boxed position for id 3 and a boxed duration for every other id, including 4,
    * because the second branch is the switch default.
    */
   public final Long getTimeValue(CallChannel channel) {
      try {
         Protocol outWire;
         TMessage requestHeader;
         Protocol inWire;
         TMessage replyHeader;
         boolean[] resultFound;
         short fieldId;
         byte fieldType;
         app.player.PlayerException error;
         TField fieldHeader;
         long result;
         String reqName;
         switch(this.methodId) {
         case 3:
            reqName = "getPosition";
            // The count is incremented before it is sent. On a channel whose count is 0, the
            // request uses sequence id 1, and the reply check below compares against that same
            // incremented value.
            requestHeader = new TMessage(reqName, TMessageType.CALL, ++channel.count);
            outWire = channel.secondary;
            outWire.writeMessageBegin(requestHeader);
            // getPosition takes no arguments, so the request body is an empty struct holding only
            // a stop marker.
            outWire.writeStructBegin();
            outWire.writeFieldStop();
            outWire.writeStructEnd();
            outWire.writeMessageEnd();
            // Flushing pushes the written request out before the reply is read from the other
            // protocol.
            outWire.transport.flush();
            inWire = channel.primary;
            replyHeader = inWire.readMessageBegin();
            // A type 3 reply carries a ServiceCallException in place of a result. The message is read
            // to its end before throwing, and this check runs before the sequence check.
            if (replyHeader.type == TMessageType.EXCEPTION) {
               ServiceCallException exception = ServiceCallException.read(inWire);
               inWire.readMessageEnd();
               throw exception;
            } else {
               // If another call on the same channel incremented count between this call's write
               // and this check, the ids differ and the reply is rejected. Calls that share a
               // channel therefore must not overlap.
               if (replyHeader.seqid != channel.count) {
                  throw new ServiceCallException(ServiceCallException.BAD_SEQUENCE_ID, reqName + " failed: out of sequence response");
               }

               result = 0L;
               // A one-element flag separates a real result of 0 from no result at all, because
               // result itself is preset to 0.
               resultFound = new boolean[1];
               error = null;
               inWire.readStructBegin();

               while(true) {
                  fieldHeader = inWire.readFieldBegin();
                  fieldType = fieldHeader.type;
                  // Type 0 is the Thrift stop marker that ends the reply struct. A result wins
                  // over an error if both were sent. If neither was sent, the call fails with
                  // MISSING_RESULT.
                  if (fieldType == 0) {
                     inWire.readStructEnd();
                     inWire.readMessageEnd();
                     if (resultFound[0]) {
                        return result;
                     } else if (error != null) {
                        throw error;
                     } else {
                        throw new ServiceCallException(ServiceCallException.MISSING_RESULT, reqName + " failed: unknown result");
                     }
                  }

                  fieldId = fieldHeader.id;
                  // Field 1 is decoded as a PlayerException only when it is a struct (type 12). A
                  // field 1 of any other type, and every unknown id, is skipped so the input stays
                  // aligned on the next field header.
                  if (fieldId != 0) {
                     if (fieldId != 1 || fieldType != 12) {
                        ProtocolUtil.skip(inWire, fieldType);
                     } else {
                        error = new app.player.PlayerException();
                        error.read(inWire);
                     }
                  } else if (fieldType == 10) {
                     // Field 0 is accepted only as type 10 (i64). A field 0 of another type is
                     // skipped and leaves resultFound false.
                     result = inWire.readI64();
                     resultFound[0] = true;
                  } else {
                     ProtocolUtil.skip(inWire, fieldType);
                  }

                  inWire.readFieldEnd();
               }
            }
         default:
            // This is the same exchange as getPosition, except that the arguments are written by
            // CallArgs instead of an empty struct.
            reqName = "getDuration";
            requestHeader = new TMessage(reqName, TMessageType.CALL, ++channel.count);
            outWire = channel.secondary;
            outWire.writeMessageBegin(requestHeader);
            (new CallArgs(28)).write(outWire);
            outWire.writeMessageEnd();
            outWire.transport.flush();
            inWire = channel.primary;
            replyHeader = inWire.readMessageBegin();
            if (replyHeader.type == TMessageType.EXCEPTION) {
               ServiceCallException exception = ServiceCallException.read(inWire);
               inWire.readMessageEnd();
               throw exception;
            } else {
               if (replyHeader.seqid != channel.count) {
                  throw new ServiceCallException(ServiceCallException.BAD_SEQUENCE_ID, reqName + " failed: out of sequence response");
               }

               result = 0L;
               resultFound = new boolean[1];
               error = null;
               inWire.readStructBegin();

               while(true) {
                  fieldHeader = inWire.readFieldBegin();
                  fieldType = fieldHeader.type;
                  if (fieldType == 0) {
                     inWire.readStructEnd();
                     inWire.readMessageEnd();
                     if (resultFound[0]) {
                        return result;
                     } else if (error != null) {
                        throw error;
                     } else {
                        throw new ServiceCallException(ServiceCallException.MISSING_RESULT, reqName + " failed: unknown result");
                     }
                  }

                  fieldId = fieldHeader.id;
                  if (fieldId != 0) {
                     if (fieldId != 1 || fieldType != 12) {
                        ProtocolUtil.skip(inWire, fieldType);
                     } else {
                        error = new app.player.PlayerException();
                        error.read(inWire);
                     }
                  } else if (fieldType == 10) {
                     result = inWire.readI64();
                     resultFound[0] = true;
                  } else {
                     ProtocolUtil.skip(inWire, fieldType);
                  }

                  inWire.readFieldEnd();
               }
            }
         }
      } catch (Throwable undeclared) {
         // Same rethrow as in create: a checked exception raised by any protocol call leaves this
         // method unchanged and unwrapped.
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * Decodes field 0 as an inline PlayerMediaInfo struct and returns a new MediaDescription built
    * from its source and metadata. The extra string read from field 3 is not carried over.
    */
   private MediaDescription getMediaInfo(CallChannel channel) throws Exception {
      String reqName = "getMediaInfo";
      TMessage requestHeader = new TMessage(reqName, TMessageType.CALL, ++channel.count);
      Protocol outWire = channel.secondary;
      outWire.writeMessageBegin(requestHeader);
      (new CallArgs(29)).write(outWire);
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
         // result stays null until a field 0 struct arrives, so unlike getTimeValue no separate
         // found flag is needed.
         PlayerMediaInfo result = null;
         app.player.PlayerException error = null;
         inWire.readStructBegin();

         while(true) {
            TField fieldHeader = inWire.readFieldBegin();
            byte fieldType = fieldHeader.type;
            if (fieldType == 0) {
               inWire.readStructEnd();
               inWire.readMessageEnd();
               if (result != null) {
                  String source = result.source;
                  String metadata = result.metadata;
                  MediaDescription description = new MediaDescription();
                  description.source = source;
                  description.metadata = metadata;
                  return description;
               } else if (error != null) {
                  throw error;
               } else {
                  throw new ServiceCallException(ServiceCallException.MISSING_RESULT, reqName + " failed: unknown result");
               }
            }

            short fieldId = fieldHeader.id;
            if (fieldId != 0) {
               if (fieldId != 1 || fieldType != 12) {
                  ProtocolUtil.skip(inWire, fieldType);
               } else {
                  error = new app.player.PlayerException();
                  error.read(inWire);
               }
            } else if (fieldType == 12) {
               result = new PlayerMediaInfo();
               inWire.readStructBegin();

               // The nested struct is parsed inline: ids 1, 2 and 3 are read as strings only when
               // their type is 11, and anything else is skipped. The break leaves this loop after
               // readStructEnd, and the outer loop then closes field 0 with readFieldEnd.
               while(true) {
                  TField _fieldHeader = inWire.readFieldBegin();
                  byte _fieldType = _fieldHeader.type;
                  if (_fieldType == 0) {
                     inWire.readStructEnd();
                     break;
                  }

                  short _fieldId = _fieldHeader.id;
                  if (_fieldId != 1) {
                     if (_fieldId != 2) {
                        if (_fieldId != 3 || _fieldType != 11) {
                           ProtocolUtil.skip(inWire, _fieldType);
                        } else {
                           result.extra = inWire.readString();
                        }
                     } else if (_fieldType == 11) {
                        result.metadata = inWire.readString();
                     } else {
                        ProtocolUtil.skip(inWire, _fieldType);
                     }
                  } else if (_fieldType == 11) {
                     result.source = inWire.readString();
                  } else {
                     ProtocolUtil.skip(inWire, _fieldType);
                  }

                  inWire.readFieldEnd();
               }
            } else {
               ProtocolUtil.skip(inWire, fieldType);
            }

            inWire.readFieldEnd();
         }
      }
   }

   /**
    * The decoded PlayerStatusInfo is not returned directly. Whatever device.toPlayerStatus
    * produces is the result.
    */
   private Object getStatus(CallChannel channel) throws Exception {
      String reqName = "getStatus";
      TMessage requestHeader = new TMessage(reqName, TMessageType.CALL, ++channel.count);
      Protocol outWire = channel.secondary;
      outWire.writeMessageBegin(requestHeader);
      // Like getPosition, getStatus sends an empty argument struct.
      outWire.writeStructBegin();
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
         PlayerStatusInfo result = null;
         app.player.PlayerException error = null;
         inWire.readStructBegin();

         while(true) {
            TField fieldHeader = inWire.readFieldBegin();
            byte fieldType = fieldHeader.type;
            if (fieldType == 0) {
               inWire.readStructEnd();
               inWire.readMessageEnd();
               if (result != null) {
                  // toPlayerStatus is called only after the reply message has been fully read.
                  return this.device.toPlayerStatus(result);
               } else if (error != null) {
                  throw error;
               } else {
                  throw new ServiceCallException(ServiceCallException.MISSING_RESULT, reqName + " failed: unknown result");
               }
            }

            short fieldId = fieldHeader.id;
            if (fieldId != 0) {
               if (fieldId != 1 || fieldType != 12) {
                  ProtocolUtil.skip(inWire, fieldType);
               } else {
                  error = new app.player.PlayerException();
                  error.read(inWire);
               }
            } else if (fieldType == 12) {
               result = new PlayerStatusInfo();
               // Unlike getMediaInfo, decoding of the nested struct is handed to
               // PlayerStatusInfo.read.
               result.read(inWire);
            } else {
               ProtocolUtil.skip(inWire, fieldType);
            }

            inWire.readFieldEnd();
         }
      }
   }

   /**
    * Sends play for id 0, stop for id 1 and pause for any other id. All three take no arguments
    * and return null on success, so the reply can only signal success or a thrown error.
    */
   public final Void playbackControl(CallChannel channel) {
      try {
         Protocol outWire;
         TMessage requestHeader;
         Protocol inWire;
         TMessage replyHeader;
         String reqName;
         short fieldId;
         byte fieldType;
         app.player.PlayerException error;
         TField fieldHeader;
         switch(this.methodId) {
         case 0:
            reqName = "play";
            requestHeader = new TMessage(reqName, TMessageType.CALL, ++channel.count);
            outWire = channel.secondary;
            outWire.writeMessageBegin(requestHeader);
            outWire.writeStructBegin();
            outWire.writeFieldStop();
            outWire.writeStructEnd();
            outWire.writeMessageEnd();
            outWire.transport.flush();
            inWire = channel.primary;
            replyHeader = inWire.readMessageBegin();
            if (replyHeader.type == TMessageType.EXCEPTION) {
               ServiceCallException exception = ServiceCallException.read(inWire);
               inWire.readMessageEnd();
               throw exception;
            }

            if (replyHeader.seqid != channel.count) {
               throw new ServiceCallException(ServiceCallException.BAD_SEQUENCE_ID, reqName + " failed: out of sequence response");
            }

            // These replies define no result field, so field 0 is skipped along with unknown ids.
            // A reply struct with no fields means success.
            error = null;
            inWire.readStructBegin();

            while(true) {
               fieldHeader = inWire.readFieldBegin();
               fieldType = fieldHeader.type;
               if (fieldType == 0) {
                  inWire.readStructEnd();
                  inWire.readMessageEnd();
                  // A PlayerException sent in field 1 is thrown only after readMessageEnd, so the
                  // whole reply has been consumed first.
                  if (error != null) {
                     throw error;
                  }

                  return null;
               }

               fieldId = fieldHeader.id;
               if (fieldId != 1 || fieldType != 12) {
                  ProtocolUtil.skip(inWire, fieldType);
               } else {
                  error = new app.player.PlayerException();
                  error.read(inWire);
               }

               inWire.readFieldEnd();
            }
         case 1:
            // Same exchange as play, with only the request name changed.
            reqName = "stop";
            requestHeader = new TMessage(reqName, TMessageType.CALL, ++channel.count);
            outWire = channel.secondary;
            outWire.writeMessageBegin(requestHeader);
            outWire.writeStructBegin();
            outWire.writeFieldStop();
            outWire.writeStructEnd();
            outWire.writeMessageEnd();
            outWire.transport.flush();
            inWire = channel.primary;
            replyHeader = inWire.readMessageBegin();
            if (replyHeader.type == TMessageType.EXCEPTION) {
               ServiceCallException exception = ServiceCallException.read(inWire);
               inWire.readMessageEnd();
               throw exception;
            }

            if (replyHeader.seqid != channel.count) {
               throw new ServiceCallException(ServiceCallException.BAD_SEQUENCE_ID, reqName + " failed: out of sequence response");
            }

            error = null;
            inWire.readStructBegin();

            while(true) {
               fieldHeader = inWire.readFieldBegin();
               fieldType = fieldHeader.type;
               if (fieldType == 0) {
                  inWire.readStructEnd();
                  inWire.readMessageEnd();
                  if (error != null) {
                     throw error;
                  }

                  return null;
               }

               fieldId = fieldHeader.id;
               if (fieldId != 1 || fieldType != 12) {
                  ProtocolUtil.skip(inWire, fieldType);
               } else {
                  error = new app.player.PlayerException();
                  error.read(inWire);
               }

               inWire.readFieldEnd();
            }
         default:
            // Reached for id 2 and above when this method is called directly. Through create, it
            // is reached for every id outside 0 to 5.
            reqName = "pause";
            requestHeader = new TMessage(reqName, TMessageType.CALL, ++channel.count);
            outWire = channel.secondary;
            outWire.writeMessageBegin(requestHeader);
            outWire.writeStructBegin();
            outWire.writeFieldStop();
            outWire.writeStructEnd();
            outWire.writeMessageEnd();
            outWire.transport.flush();
            inWire = channel.primary;
            replyHeader = inWire.readMessageBegin();
            if (replyHeader.type == TMessageType.EXCEPTION) {
               ServiceCallException exception = ServiceCallException.read(inWire);
               inWire.readMessageEnd();
               throw exception;
            }

            if (replyHeader.seqid != channel.count) {
               throw new ServiceCallException(ServiceCallException.BAD_SEQUENCE_ID, reqName + " failed: out of sequence response");
            }

            error = null;
            inWire.readStructBegin();

            while(true) {
               fieldHeader = inWire.readFieldBegin();
               fieldType = fieldHeader.type;
               if (fieldType == 0) {
                  inWire.readStructEnd();
                  inWire.readMessageEnd();
                  if (error != null) {
                     throw error;
                  }

                  return null;
               }

               fieldId = fieldHeader.id;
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
      // T is inferred as RuntimeException at each call site, and the cast is unchecked at runtime.
      // A checked exception therefore passes the compiler's checks and is thrown unchanged.
      throw (T) thrown;
   }
}
