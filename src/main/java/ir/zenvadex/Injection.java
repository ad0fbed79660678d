package ir.zenvadex;

import android.content.Context;

import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.data.source.ClientRepository;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.module.client.domain.usecase.ReadTag;

/**
 * Factory methods of the SDK core; the modules' Injection classes extend it.
 */
public class Injection {

	public static UseCaseHandler provideUseCaseHandler() {
		return UseCaseHandler.getInstance();
	}

	public static ClientRepository provideClientRepository(Context context) {
		PreconditionsHelper.checkNotNull(context);
		return new ClientRepository(context.getApplicationContext());
	}

	public static CheckClientAccess provideCheckClientAccess(Context context) {
		return new CheckClientAccess(provideClientRepository(context));
	}

	public static ReadTag provideReadTag(Context context) {
		return new ReadTag(provideClientRepository(context));
	}
}
