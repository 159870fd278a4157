package org.bukkit.plugin;

/** Stand-in for the server API's RegisteredServiceProvider: the provider registered for a service. */
public class RegisteredServiceProvider<T> {
	private final T provider;

	public RegisteredServiceProvider(T provider) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}
