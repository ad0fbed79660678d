/*
 * Returns the client's tag JSON object, and does so only synchronously. The saved copy in the
 * repository is tried first, then the tag file. A tag read from the file is saved back so that
 * later reads find the saved copy. When no tag exists or any step throws, an empty JsonObject is
 * returned, so the caller never receives null.
 */
package ir.zenvadex.module.client.domain.usecase;

import com.google.gson.JsonObject;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.data.source.ClientRepository;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.PreconditionsHelper;

public class ReadTag extends UseCase<ReadTag.RequestValues, ReadTag.ResponseValue, ReadTag.ResponseError> {
    private static final String TAG = ReadTag.class.getSimpleName();
    private final ClientRepository mClientRepository;


    public ReadTag(ClientRepository clientRepository) {
        mClientRepository = PreconditionsHelper.checkNotNull(clientRepository, "clientRepository cannot be null!");
    }


    /**
     * Empty body: the tag can only be read through executeUseCaseSync.
     */
    @Override
    protected void executeUseCase(final ReadTag.RequestValues requestValues) {

    }

    @Override
    protected ResponseValue executeUseCaseSync(ReadTag.RequestValues requestValues) {
        JsonObject tag;
        try {
            tag = mClientRepository.getTAG();
            // A null saved copy means the file is consulted; a non-null one is returned as is,
            // without reading the file.
            if (tag == null) {
                tag = mClientRepository.readTAGFile();
                if (tag != null) {
                    // Caching the file's contents means the next call returns from getTAG without
                    // reading the file again.
                    mClientRepository.saveTAG(tag);
                } else {
                    // Neither source has a tag, so an empty object is returned and nothing is
                    // saved.
                    tag = new JsonObject();
                }
            }
        } catch (Exception e) {
            // Any failure in the lookups or in saveTAG is logged and turned into an empty tag
            // instead of reaching the caller.
            tag = new JsonObject();
            DebugHelper.e(TAG, e);
        }
        ResponseValue responseValue = new ResponseValue(tag);
        return responseValue;
    }

    public static class RequestValues implements UseCase.RequestValues {
        public RequestValues() {
        }
    }

    public static class ResponseValue implements UseCase.ResponseValue {

        private final JsonObject mTag;

        /**
         * Stores the tag as given; executeUseCaseSync always passes a non-null object.
         */
        public ResponseValue(JsonObject tag) {
            mTag = tag;
        }

        public JsonObject getTag() {
            return mTag;
        }
    }

    public static class ResponseError implements UseCase.ResponseError {
        int code;
        String message;

        public ResponseError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
