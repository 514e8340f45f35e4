/*
 * Runs one fetch step unless the repository has been cancelled. A cache-first request is served on
 * the current thread: the callback first learns that the source is the cache, then gets the result
 * and completion, or the ApolloException. Otherwise a RepositoryRunnable is handed to the
 * repository's dispatcher, and the request continues down the policy chain on the given executor.
 */
package app.network.fetch;

import com.apollographql.apollo.exception.ApolloException;

import interceptor.FetchCallback;
import interceptor.FetchRequest;
import interceptor.FetchResult;
import interceptor.FetchSource;

import java.util.concurrent.Executor;

import app.transfer.util.MultiTypeDelegate;

public final class CacheFirstFetchTask implements Runnable {
    public final CacheRepository repository;
    public final FetchRequest request;
    public final FetchCallback callback;
    public final FetchChain policy;
    public final Executor executor;

    public CacheFirstFetchTask(
        CacheRepository repository,
        FetchRequest request,
        FetchCallback callback,
        FetchChain policy,
        Executor executor) {
        this.repository = repository;
        this.request = request;
        this.callback = callback;
        this.policy = policy;
        this.executor = executor;
    }

    @Override public final void run() {
        if (repository.cancelled) {
            return;
        }

        FetchRequest request = this.request;
        boolean cacheFirst = request.cacheFirst;

        if (cacheFirst) {
            callback.onSource(FetchSource.CACHE);

            try {
                FetchResult result = repository.fetch(request);
                callback.onResult(result);
                // onCompleted follows onResult only when fetch succeeded; exceptions other than
                // ApolloException escape run().
                callback.onCompleted();
            } catch (ApolloException e) {
                callback.onError(e);
            }
        } else {
            RepositoryRunnable repositoryTask = new RepositoryRunnable(repository, request, 0);
            repository.dispatcher.execute(repositoryTask);
            // proceed is called as soon as the dispatcher's execute returns, without waiting on
            // the repository task's result.
            FetchChain chain = this.policy;
            FetchRequest fetchRequest = this.request;
            chain.proceed(fetchRequest, executor, new MultiTypeDelegate(2, this));
        }
    }
}
