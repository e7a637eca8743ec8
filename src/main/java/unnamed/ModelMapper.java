/*
 * Two-way mapping: unmap converts a V into an M, and map converts back.
 */
package unnamed;

public interface ModelMapper<V extends NetPayload, M extends MessageEnvelope> {
    M unmap(V model);

    V map(M message);
}
