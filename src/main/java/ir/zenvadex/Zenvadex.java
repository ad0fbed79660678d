package ir.zenvadex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.JsonObject;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.helper.ConfigResourceValueReader;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.helper.StethoHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.module.client.domain.usecase.ReadTag;

import java.lang.reflect.Method;

/**
 * Zenvadex
 * Initialize method should be called at first event. This method to initialize
 * default and essential configs. Other method can not run to initialize, if you
 * run them the Zenvadex-SDK throw to exception.
 */
public class Zenvadex {

	/**
	 * Logging mechanism
	 */
	public static String TAG = "Zenvadex";

	/**
	 * Zenvadex context
	 */
	private static Context context;

	/**
	 * Kept for callers that build a Configuration themselves. Metadata values are read in build(),
	 * not here.
	 */
	@Deprecated
	public static void initialize(Configuration configuration) {
		configure(configuration);
	}

	/**
	 * @param configuration contain user API and Permission keys, all permissions
	 *            configurations and environmental initialization included
	 *            parameters.
	 */
	private static void configure(Configuration configuration) {
		Context context1 = configuration.context;
		// The static context must be stored before any Config.getInstance() call below. The
		// singleton is created from Zenvadex.getContext(), which fails while the context is null.
		PreconditionsHelper.checkNotNull(Zenvadex.context = context1);
		// Only an Application context is accepted. Activity and any other Context type throw after
		// the static field has been set.
		if (context1 instanceof Application) {
			PreconditionsHelper.checkNotNull(context1,
					"You must initialize Zenvadex first. Make sure your Application  call init directly.");
			PreconditionsHelper.checkNotNull(configuration.clientSecret,
					"You must set API Key in Zenvadex first. Make sure your Application  call init and secrets directly.");
			PreconditionsHelper.checkNotNull(configuration.accessKey,
					"You must set Permission Key in Zenvadex first. Make sure your Application call init and secrets directly.");
			// The first call here creates the Config singleton from the context stored above.
			Config.getInstance().setClientSecret(configuration.clientSecret);
			Config.getInstance().setClientId(configuration.clientId);
			// A null key is skipped by setPermissionKey. Config.getPermissionKey() then fails
			// later, not here.
			Config.getInstance().setPermissionKey(configuration.accessKey);
			Config.getInstance().setDeveloperKey(configuration.developerKey);

			Config.getInstance().setBaasStagingURL(configuration.baasUrl);

			// isDebugMode() always returns false, so this block never runs.
			if (Config.isDebugMode()) {
				try {
					StethoHelper.initializeWithDefaults(context);
				} catch (Exception e) {
					DebugHelper.e(TAG, e);
				}
			}

			/** read tags for install config **/
			Config.getInstance().setTags(readTags(context));

			/** initialize other modules **/
			try {
				// Modules are looked up by name, so each one is optional. A module missing from
				// the classpath raises an exception that is only logged, and setup continues. Tags
				// are stored in Config before any module starts.
				Class<?> clazz = Class.forName("ir.zenvadex.baas.Baas");
				System.out.println("Loaded class: " + clazz);
				// The parameter types must match the module's static initialize signature exactly,
				// or NoSuchMethodException is logged and the module is skipped.
				Method method = clazz.getDeclaredMethod("initialize", Context.class, String.class, String.class);
				System.out.println("Got method: " + method);
				Object object = method.invoke(null, configuration.context, configuration.parseApplicationId, configuration.parseClientKey);
				System.out.println("Output: " + object);
			} catch (Exception e) {
				DebugHelper.e(TAG, e);
			}

			try {
				Class<?> clazz = Class.forName("ir.zenvadex.payment.Payment");
				System.out.println("Loaded class: " + clazz);
				Method method = clazz.getDeclaredMethod("initialize", Context.class, String[].class, String.class,
						boolean.class, String.class);
				// Lets the call go through even when the method is not public.
				method.setAccessible(true);
				System.out.println("Got method: " + method);
				// The argument order must follow the parameter types declared above: context,
				// secrets array, public key, OTP flag, then the cafebazaar key.
				Object object = method.invoke(null, configuration.context, configuration.charkhoneSecrets, configuration.charkhonePublicKey, configuration.activeConfirmOtp, configuration.cafebazaarPublicKey);
				System.out.println("Output: " + object);
			} catch (Exception e) {
				DebugHelper.e(TAG, e);
			}

			try {
				Class<?> clazz = Class.forName("ir.zenvadex.play.Game");
				System.out.println("Loaded class: " + clazz);
				Method method = clazz.getDeclaredMethod("initialize", Context.class, String.class);
				System.out.println("Got method: " + method);
				Object object = method.invoke(null, configuration.context, configuration.gameIdentifier);
				System.out.println("Output: " + object);
			} catch (Exception e) {
				// A failed game setup stops initialization only when the cause's message mentions
				// "gameidentifier". Every other failure is just logged.
				if (e.getCause() != null && e.getCause().getMessage().contains("gameidentifier")) {
					throw new RuntimeException(e);
				}
				DebugHelper.e(TAG, e);
			}

			// Runs last, after configuration and the optional modules. The outcome is only logged,
			// so a failed access check does not stop initialization.
			CheckClientAccess access = Injection.provideCheckClientAccess(Zenvadex.context);
			UseCaseHandler.getInstance().execute(access, null,
					new UseCase.UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
						@Override
						public void onError(CheckClientAccess.ResponseError response) {
							DebugHelper.d(Zenvadex.TAG, "failed installation");
						}

						@Override
						public void onSuccess(CheckClientAccess.ResponseValue response) {
							DebugHelper.d(Zenvadex.TAG, "success installation");
						}
					});
		} else if (context1 instanceof Activity) {
			throw new RuntimeException("You can not to pass Activity context to Zenvadex SDK.");
		} else {
			throw new RuntimeException("You should to pass ApplicationContext.");
		}
	}

	/**
	 * Zenvadex context. It must not be null.
	 *
	 * @return whole context
	 */
	public static Context getContext() {
		// Fails until initialize has stored a context.
		PreconditionsHelper.checkNotNull(context,
				"Zenvadex:You must initialize Zenvadex first. Make sure your Application  call init directly.");
		return context;
	}

	/**
	 * To initialize Zenvadex is necessary. All configurations and Permissions
	 * initialized here. Reads clientId, clientSecret, application_private_key,
	 * charkhonehSecrets, charkhonePublicKey, parse keys, game identifier and
	 * cafebazaar public key from resources named with the zenvadex_ prefix, like
	 * zenvadex_application_private_key and zenvadex_charkhoneh_secrets.
	 *
	 * @implNote optional meta data in AndroidManifest file:
	 *              <meta-data android:value="devkey" android:name="zenvadex_developer_key" />
	 *              <meta-data android:value="true" android:name="zenvadex_active_confirm_otp" />
	 *              <meta-data android:value="baas url" android:name="zenvadex_baas_url" />
	 * @param context application context
	 */
	public static void initialize(Context context) {
		// Every value is read from resources with the zenvadex_ prefix. Metadata values are added
		// later by build().
		ConfigResourceValueReader reader = new ConfigResourceValueReader(context);

		// The setters run before build(), and build() then fills developerKey, activeConfirmOtp
		// and baasUrl from manifest metadata.
		configure(new Configuration.Builder(context)
				.clientId(reader.getString("zenvadex_client_id"))
				.clientSecret(reader.getString("zenvadex_client_secret"))
				.accessKey(reader.getString("zenvadex_application_private_key"))
				.charkhoneSecrets(reader.getStringArray("zenvadex_charkhoneh_secrets"))
				.charkhoonePublicKey(reader.getString("zenvadex_charkhoneh_public_key"))
				.parseApplicationId(reader.getString("zenvadex_parse_application_id"))
				.parseClientKey(reader.getString("zenvadex_parse_client_key"))
				.gameIdentifier(reader.getString("zenvadex_game_identifier"))
				.cafebazaarPublicKey(reader.getString("zenvadex_cafebazaar_public_key")).build());
	}

	/**
	 * read tags configuration from install module
	 *
	 * @param context of application
	 * @return tags configuration
	 */
	public static JsonObject readTags(Context context) {
		ReadTag useCase = Injection.provideReadTag(context);
		// Runs synchronously, so initialize blocks until the tags are read.
		ReadTag.ResponseValue response = Injection.provideUseCaseHandler().executeSync(useCase, new ReadTag.RequestValues());
		return response.getTag();
	}

	/**
	 * Code and configuration of application. Developer key, OTP confirmation
	 * flag and Baas url are fetched from MetaData; the rest is set through the
	 * Builder.
	 *
	 * @see ApplicationInfo
	 */
	public static final class Configuration {

		final Context context;
		final String clientId;
		final String clientSecret;
		final String accessKey;
		final String developerKey;
		final String baasUrl;
		final String[] charkhoneSecrets;
		final String charkhonePublicKey;
		final boolean activeConfirmOtp;
		final String parseApplicationId;
		final String parseClientKey;
		final String gameIdentifier;
		final String cafebazaarPublicKey;

		private Configuration(Builder builder) {
			context = builder.context;
			parseApplicationId = builder.parseApplicationId;
			parseClientKey = builder.parseClientKey;
			clientId = builder.clientId;
			clientSecret = builder.clientSecret;
			accessKey = builder.accessKey;
			developerKey = builder.developerKey;
			baasUrl = builder.baasUrl;
			charkhoneSecrets = builder.charkhoneSecrets;
			charkhonePublicKey = builder.charkhonePublicKey;
			activeConfirmOtp = builder.activeConfirmOtp;
			gameIdentifier = builder.gameIdentifier;
			cafebazaarPublicKey = builder.cafebazaarPublicKey;
		}

		/**
		 * The developer key, OTP flag and Baas url have no setters here. Only build() sets them,
		 * from metadata.
		 */
		public static final class Builder {
			private Context context;
			private String clientId, parseApplicationId, parseClientKey, gameIdentifier;
			private String clientSecret;
			private String accessKey;
			private String developerKey;
			private String baasUrl;
			private String[] charkhoneSecrets;
			private String charkhonePublicKey;
			private String cafebazaarPublicKey;
			/**
			 * Stays false unless the metadata key is present.
			 */
			private boolean activeConfirmOtp = false;

			public Builder(Context context) {
				this.context = context;
			}

			/**
			 * key of permissions
			 *
			 * @param accessKey permission key
			 */
			public Builder accessKey(String accessKey) {
				this.accessKey = accessKey;
				return this;
			}

			/**
			 * Build object of Configuration. we are going to use it for this object
			 * how configure and settings of application.
			 *
			 * @return Configuration
			 */
			public Configuration build() {
				try {
					// Each metadata key sits in its own try, so a failure on one key still lets
					// the others be read. If the app has no metadata bundle, the
					// NullPointerException is caught below, the three fields keep their defaults,
					// and a Configuration is still returned.
					ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
					Bundle bundle = appInfo.metaData;
					try {
						if (bundle.containsKey("zenvadex_developer_key")) {
							developerKey = bundle.getString("zenvadex_developer_key");
						}
					} catch (Exception e) {
						DebugHelper.e(TAG, e);
					}
					try {
						if (bundle.containsKey("zenvadex_active_confirm_otp")) {
							activeConfirmOtp = bundle.getBoolean("zenvadex_active_confirm_otp");
						}
					} catch (Exception e) {
						DebugHelper.e(TAG, e);
					}
					try {
						if (bundle.containsKey("zenvadex_baas_url")) {
							baasUrl = bundle.getString("zenvadex_baas_url");
						}
					} catch (Exception e) {
						DebugHelper.e(TAG, e);
					}
				} catch (PackageManager.NameNotFoundException e) {
					DebugHelper.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
				} catch (NullPointerException e) {
					DebugHelper.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
				}

				return new Configuration(this);
			}

			/**
			 * public key of cafebazaar gateway
			 *
			 * @param cafebazaarPublicKey public key
			 */
			public Builder cafebazaarPublicKey(String cafebazaarPublicKey) {
				this.cafebazaarPublicKey = cafebazaarPublicKey;
				return this;
			}

			/**
			 * secrets of charkhone gateway
			 *
			 * @param charkhoneSecrets list of secrets, all of gateway
			 */
			public Builder charkhoneSecrets(String[] charkhoneSecrets) {
				this.charkhoneSecrets = charkhoneSecrets;
				return this;
			}

			/**
			 * public key of charkhone gateway
			 *
			 * @param charkhonePublicKey public key
			 */
			public Builder charkhoonePublicKey(String charkhonePublicKey) {
				this.charkhonePublicKey = charkhonePublicKey;
				return this;
			}

			/**
			 * clientId for identify of your application
			 *
			 * @param clientId id of client
			 */
			public Builder clientId(String clientId) {
				this.clientId = clientId;
				return this;
			}

			/**
			 * clientSecret for identify of your application and server must know
			 * your application with it.
			 *
			 * @param clientSecret password of client
			 */
			public Builder clientSecret(String clientSecret) {
				this.clientSecret = clientSecret;
				return this;
			}

			/**
			 * identifier of your game application
			 *
			 * @param gameIdentifier identifier of game application
			 */
			public Builder gameIdentifier(String gameIdentifier) {
				this.gameIdentifier = gameIdentifier;
				return this;
			}

			/**
			 * applicationId of application for parse
			 *
			 * @param parseApplicationId applicationId key
			 */
			public Builder parseApplicationId(String parseApplicationId) {
				this.parseApplicationId = parseApplicationId;
				return this;
			}

			/**
			 * clientKey of application for parse
			 *
			 * @param parseClientKey public clientKey
			 */
			public Builder parseClientKey(String parseClientKey) {
				this.parseClientKey = parseClientKey;
				return this;
			}
		}

	}

	/**
	 * Include all enumerable value for gateway available in Zenvadex. undefined
	 * value for irrelevant gateways.
	 */
	public enum GatewayEnum {

		/**
		 * Irancell Phone-gateway
		 */
		irancell(1),

		/**
		 * Mci Phone-gateway
		 */
		mci(0),

		/**
		 * AsanPardakht Electronic-gateway
		 */
		asanPardakht(2),

		/**
		 * DevelopmentEnvironment
		 */
		sandbox(-1),

		/**
		 * Irrelevant-gateway
		 */
		undefine(-2),

		/**
		 * Parsian Electronic-gateway
		 */
		parsian(3),

		/**
		 * Melat Electronic-gateway
		 */
		melat(4),

		/**
		 * CafeBazaar Direct Payment By User Account
		 */
		cafebazaar(5),

		/**
		 * DigiPay
		 */
		digipay(6);

		/**
		 * intern identifier of each Gateway
		 */
		int gatewayId;

		/**
		 * The ids are fixed per gateway and are not ordinal order, so compare by getId(), never by
		 * ordinal().
		 */
		GatewayEnum(int field) {
			gatewayId = field;
		}

		/**
		 * Maps a stored id back to a gateway. Null or an unknown id gives undefine. For example,
		 * get(5) returns cafebazaar and get(7) returns undefine.
		 */
		public static GatewayEnum get(Integer field) {
			if (field != null) {
				for (GatewayEnum gateway : GatewayEnum.values()) {
					if (field == gateway.gatewayId) return gateway;
				}
			}
			return undefine;
		}

		public int getId() {
			return gatewayId;
		}
	}

}
