#!/bin/bash
# Generates the protobuf-lite messages and gRPC Java stubs from src/main/proto into target/src
# (after select-sources.sh has laid it out). src/main/proto-tree describes messages whose generated
# classes the tree already holds: it is only an import path, nothing is generated from it.
set -euo pipefail
P=target/protoc
chmod +x "$P/protoc.exe" "$P/protoc-gen-grpc-java.exe"
mapfile -t protos < <(cd src/main/proto && find . -name '*.proto' | sed 's#^\./##' | sort)
[ ${#protos[@]} -eq 0 ] && exit 0
"$P/protoc.exe" -Isrc/main/proto -Isrc/main/proto-tree -I"$P/include" \
  --plugin=protoc-gen-grpc-java="$P/protoc-gen-grpc-java.exe" \
  --java_out=lite:target/src --grpc-java_out=lite:target/src "${protos[@]}"
