package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.logging.LoggingService;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection of members.
 */
public final class AbstractArticleDownloadOperation$$InjectAdapter extends Binding<AbstractArticleDownloadOperation> implements MembersInjector<AbstractArticleDownloadOperation> {
  private Binding<LoggingService> _loggingService;
  private Binding<FileListDownloadOperation> supertype;

  public AbstractArticleDownloadOperation$$InjectAdapter() {
    // Members-only binding for an abstract class, so it can only be applied to subclass instances.
    super(null, "members/cn.com.calrizo.furniture.operation.article.AbstractArticleDownloadOperation", false, AbstractArticleDownloadOperation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    _loggingService = (Binding<LoggingService>) linker.requestBinding("cn.com.calrizo.furniture.logging.LoggingService", AbstractArticleDownloadOperation.class, getClass().getClassLoader());
    // Chains to the FileListDownloadOperation members binding so that its fields are injected too.
    supertype = (Binding<FileListDownloadOperation>) linker.requestBinding("members/cn.com.calrizo.furniture.operation.FileListDownloadOperation", AbstractArticleDownloadOperation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Register the injectable members and their dependencies with
   * a call to {@link Set#add}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the members of {@code object} from the linked bindings.
   */
  @Override public void injectMembers(AbstractArticleDownloadOperation object) {
    // The logging service is set first, then the superclass binding fills the inherited fields.
    object._loggingService = _loggingService.get();
    supertype.injectMembers(object);
  }
}
